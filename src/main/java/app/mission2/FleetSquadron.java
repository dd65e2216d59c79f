package app.mission2;

import app.fleet.CargoShip;
import app.fleet.WarshipFleet;

/**
 * A squadron whose members are the ships of a fleet created by a factory.
 * 
 *
 */
public abstract class FleetSquadron extends Squadron {

	public final FleetFactory factory;
	public WarshipFleet currentFleet;

	
	
	public FleetSquadron(FleetFactory factory, Mission mission) {
		super(mission);
		if(factory==null) {
			// A factory is required because spawn() runs it on every launch.
			throw new RuntimeException("No F.C");
		}
		this.factory = factory;
	}


	@SuppressWarnings("unchecked")
	@Override
	public final void spawn() {
		// Cleared first so a relaunch does not keep ships from the previous fleet.
		members.clear();
		
		//release the ships of the previous fleet
		if(currentFleet!=null) {
			// Always takes index 0 until empty, detaching each ship from the old fleet.
			while(currentFleet.ships.size()>0) {
				CargoShip ship = (CargoShip) currentFleet.ships.get(0);
				ship.fleet = null;
				currentFleet.ships.remove(ship);
			}
			currentFleet.head = null;
		}
		
		// Must set factory.fleet; the check below throws if it is still null.
		factory.run();
		
		currentFleet = factory.fleet;
		if(currentFleet==null) {
			throw new RuntimeException("no fleet created");
		}
		
		// members holds the fleet's ships in the fleet's order.
		for (int i = 0; i < currentFleet.ships.size(); i++) {
			members.add(currentFleet.ships.get(i));
		}
		
	}

	


}
