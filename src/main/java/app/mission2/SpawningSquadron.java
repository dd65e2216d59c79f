package app.mission2;

import ai.Gunship;
import ai.ProjectileSpawner;
import gameentity.Carrier;
import spawning.SpawnManager;
import spawning.Spawner;
import nl.veltabex.core.entity.EntityList;

/**
 * Squadron whose members are created by a spawner for one side.
 * 
 *
 */
public abstract class SpawningSquadron extends Squadron {

	/** Hangar of a random carrier of the squadron's side; only set for persistent squadrons. */
	public SpawnManager hangar;
	public final int sideIndex;

	/** False for approach missions, which need no hangar. */
	public boolean persistent = true;
	
	/** Given to the armed flag of each spawned plane. */
	public boolean armed = true;

	public ProjectileSpawner spawnInfo;


	public SpawningSquadron(ProjectileSpawner spawnInfo, int count, Mission mission) {
		super(mission);
		this.persistent = !(mission instanceof ApproachMission);
		this.spawnInfo = spawnInfo;
		this.count = count;
		// The spawner's kind is used as the side's layer index.
		this.sideIndex = spawnInfo.kind;
		
	}
	
	//Returns true if the squadron was launched. 
	@Override
	public boolean runCallback() {
		// Cleared each launch so a non-persistent squadron never keeps an older hangar.
		hangar = null;
		
		//persistent squadrons need a carrier with a hangar
		SpawnManager spawnHangar = null;
		// sideIndex must be a valid layer index for nearLayers.
		Spawner host = (Spawner) EntityList.getRandomObject(session.nearLayers[sideIndex], Spawner.class);
		if(host==null && this.persistent) {
			return false;
		}
		if(this.persistent) {
			// Every Spawner found here is cast to Carrier.
			spawnHangar = ((Carrier)host).spawnManager;
			this.hangar = spawnHangar;
		}
	
		
		
		return super.runCallback();
	}
	
	
	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public final void spawn() {
		// Only tops up to count, so members still present from an earlier launch are reused.
		while(memberCount()<count) {
			Gunship plane = (Gunship) spawnInfo.create(null);
			plane.armed = armed;
			members.add(plane);
		}
		
	}

}
