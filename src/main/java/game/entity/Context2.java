package game.entity;

import app.fleet.CargoShip;

import util.ValueBuffer;

public class Context2 {

	public final ValueBuffer buffer;
	/**
	 * Starts at zero and, unlike buffer and engine, can be reassigned.
	 */
	public float speed = 0.0f;	
	public final CargoShip engine;

	public Context2(CargoShip engine) {
		this.buffer = new ValueBuffer();
		this.engine = engine;		
	}

}
