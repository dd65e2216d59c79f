/*
 * Places an approaching squadron in a staggered line. super.begin() picks a free spawn point 1600
 * units out and the heading toward the squadron. Each plane then takes the next point along a
 * rotated offset, faces that heading and sits 4 higher than the last.
 */
package app.mission2;

import ai.GroundCheckBehavior;
import ai.PlayerPlane;
import app.flight.ui.EntityWorld;
import math.geometry.Vector3;
import nl.veltabex.core.entity.EntityRemover;

/**
 * Spawns the squadron in formation at a distance, facing the position it approaches.
 * 
 *
 */
public class ApproachMission extends LaunchMission {

	/** {@inheritDoc} */
	@Override
	public final void begin() {
		SpawningSquadron spawning = (SpawningSquadron)squadron;
		super.begin();
		// Start height falls in [10, 60); with 20, three planes sit at 20, 24 and 28.
		float height = (float) Math.random() * 50 + 10;
		EntityWorld world = spawning.session;
		
		Vector3 offset = new Vector3(7, 15, -4);
		offset.rotateEuler(0, 0, (heading+135)%360);
		Vector3 spawnPos = position.clone();
		for(int i=0; i<spawning.memberCount(); i++) {
			PlayerPlane plane = (PlayerPlane) spawning.members.get(i);
			plane.getLocalPosition().copyFrom(spawnPos);
			plane.getRotation().set(0, 0, heading);
			plane.register();
			plane.getLocalPosition().up = height;
			height+=4;
			spawnPos.add(offset);
			
			plane.actions.add(new GroundCheckBehavior(world, plane));
			
			plane.actions.add(new EntityRemover(world, plane));
		}
	}

	/** Spawns further away. */
	@Override
	public final float getRange() {
		return 1600;
	}
}
