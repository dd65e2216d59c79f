package app.mission2;

import app.fleet.WarshipFleet;

/**
 * Creates fleets as needed for missions.
 */
public abstract class FleetFactory implements Runnable {
	/**
	 * Set by run(); FleetSquadron reads it after each run and throws if it is null.
	 */
	public WarshipFleet fleet;
}
