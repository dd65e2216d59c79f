/*
 * One context per CargoShip. The owner and a newly made ValueBuffer are fixed at construction;
 * speed is the only field that can change.
 */
package game.entity;

import app.fleet.CargoShip;

import util.ValueBuffer;

/** State an ArmedVehicle keeps: a value buffer, a speed that its cull ramps up to 1, and the ship. */
public class VehicleContext {

	public final ValueBuffer buffer;
	/**
	 * Starts at zero and, unlike buffer and owner, can be reassigned.
	 */
	public float speed = 0.0f;	
	public final CargoShip owner;

	public VehicleContext(CargoShip owner) {
		this.buffer = new ValueBuffer();
		this.owner = owner;		
	}

}
