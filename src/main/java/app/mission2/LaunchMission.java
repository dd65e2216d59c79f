package app.mission2;

import app.flight.ui.Game;
import math.geometry.Vector3;

/**
 * Finds a free spawn position near the squadron and the heading from there to the squadron.
 *
 */
public class LaunchMission extends Mission {

	public Vector3 position;
	public float heading;
	
	/** {@inheritDoc} */
	@Override
	public void begin() {
		Vector3 pos = squadron.getPosition();
		// Searches around the squadron's position at getRange(); subclasses change the distance by
		// overriding it.
		this.position = Game.world.findFreeSpawnPosition(pos, getRange(), 100);
		// Points from the spawn position back toward the squadron.
		this.heading = position.headingTo(pos);
	}

	/**
	 * Gets the distance to spawn from a target position.
	 * @return spawn distance
	 */
	public float getRange() {
		return 800;
	}
}
