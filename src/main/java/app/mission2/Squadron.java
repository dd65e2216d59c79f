package app.mission2;

import java.util.ArrayList;

import listener.EntityListener;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

/**
 * A group of units spawned and prepared for a mission.
 * 
 * Removes members that are lost and runs the listener once none remain.
 */
public abstract class Squadron extends SquadronBase implements EntityListener 
{

	/**
	 * Target member count; after spawn() it is reset to the actual number of members.
	 */
	public int count;
	
	/** Mission the squadron is carrying out.*/
	public final Mission mission;
	
	/**
	 * Untyped list; subclasses cast its elements to their own member types.
	 */
	public final ArrayList members = new ArrayList(10);
	
	public boolean active = true;

	/**
	 * Creates a squadron with a mission.
	 * @param mission
	 */
	public Squadron(Mission mission) {
		this.mission = mission;
		// Links the mission back to this squadron before any begin() call reads it.
		mission.squadron = this;
	}
	

	/**
	 * Spawns and prepares the members, begins the mission and starts listening for entity events.
	 * @return false if the squadron could not be prepared
	 */
	@Override
	public boolean runCallback() {
		// Reset so a relaunched squadron handles removals again.
		active = true;
		spawn();
		count = members.size();
		// On failure, begin() and listener registration are skipped and the spawned members are
		// kept.
		if(!prepare()) return false;
		// Runs after prepare(), so values prepare() sets, such as the target getPosition() uses,
		// are available.
		mission.begin();
		
		// Added only after a successful launch; onReset() removes it.
		session.nearEntities.addListener(this);
		super.runCallback();
		return true;
	}
	
	@Override
	public final void onAdded(GameEntity g) {
		
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean tryRetry() {
		return super.tryRetry();
	}
	
	@Override
	public final void onReset() {
		session.nearEntities.removeListener(this);
		cleanup();
	}
	
	/**
	 * @return true while the squadron still has members.
	 */
	@Override
	public final boolean isReady() {
		return active;
	}
	
	
	/**
	 * Removes a lost member; once no members remain, runs the listener.
	 * @param e
	 */
	@Override
	public void onRemoved(GameEntity e) {
		if(this.active) {
			// Only members count; removing any other entity changes nothing.
			if(members.remove(e)) {
				e.isDead();
				// The listener runs once, when the last member goes; later removals find active
				// false.
				this.active = (members.size()>0);
				
				if(!active && listener!=null) {
					listener.run();
				}
			}
		}
	}


	@Override
	public final void onDestroyed(GameEntity g) {
		
	}

	@Override
	public final void onCleared() {
		
	}
	
	/**
	 * How many members do we have now?
	 * @return
	 */
	public final int memberCount() {
		// Returns 0 rather than throwing if members is null.
		return members==null?0:members.size();
	}

	/**
	 * Create the members of the squadron.
	 * May be run more than once.
	 */
	public abstract void spawn();
	
	/**
	 * Prepares the spawned members for the mission.
	 * @return false if the mission can not be launched.
	 */
	public abstract boolean prepare();
	

	/**
	 * The position of the squadron.
	 * @return the squadron position.
	 */
	public abstract Vector3 getPosition();
}
