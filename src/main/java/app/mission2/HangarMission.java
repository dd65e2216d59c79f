package app.mission2;

import ai.PlayerPlane;
import spawning.SpawnManager;

/**
 * Puts the squadron's aircraft at the front of its hangar queue.
 * 
 */
public class HangarMission extends Mission {

	/**
	 * Assigns each member to the squadron's hangar and inserts it
	 * at the head of the hangar queue.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void begin() {
		// Only works with a SpawningSquadron; the cast fails for other squadrons.
		SpawningSquadron spawning = (SpawningSquadron)squadron;
		for(int i=0; i<spawning.memberCount(); i++) {
			SpawnManager hangar = spawning.hangar;
			PlayerPlane plane = (PlayerPlane)spawning.members.get(i);
			plane.lockTarget = hangar;
			// Inserting at index 0 puts the last member at the front, ahead of earlier members.
			hangar.spawned.add(0, plane);
		}
	}
}
