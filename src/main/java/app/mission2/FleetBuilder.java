package app.mission2;

import app.fleet.WarshipFleet;

/**
 * Creates fleets as needed for missions.
 */
public abstract class FleetBuilder implements Runnable {
	/**
	 * The fleet created by run().
	 */
	public WarshipFleet fleet;
}
