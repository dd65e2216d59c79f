/*
 * The constructor wires every role to the one carrier. The lists are plain ArrayLists filled from
 * outside, and the listener callbacks keep them pruned. Removal or destruction drops an entity
 * from targets, escorts and fighters and frees any lock it holds, while clearing empties every
 * list.
 */
package spawning;

import java.util.ArrayList;

import ai.PlayerPlane;
import app.flight.ui.EntityWorld;
import gameentity.Carrier;
import listener.EntityListener;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

/**
 * The deck and hangar of a carrier: the planes waiting for the elevator, the escorts and strike
 * planes in the air, the hostile ships seen nearby, and the landing lock that lets one plane at a
 * time make its final approach. It hears the world's near list so that planes and targets that
 * leave the world leave its lists too.
 */
public class SpawnManager implements EntityListener
{
	public final GameEntity anchor;
	/** the ship the planes land on */
	public final Spawner vessel;
	/** the carrier the planes take off from and return to */
	public ViewEntity target;
	public final Spawner spawner;
	public final EntityWorld world;
	/** ms until the next launch round */
	public int spawnTimer = 0;

	/** hostile ships and depots the strike planes may be sent against */
	public final ArrayList targets = new ArrayList(8);
	/** planes waiting for the elevator, the first one goes up next */
	public final ArrayList spawned = new ArrayList(8);
	public final ArrayList escorts = new ArrayList(4);
	public final ArrayList fighters = new ArrayList(4);
	/** most escorts kept aloft around the carrier */
	public int maxEscorts = 4;
	/** most strike planes kept aloft */
	public int maxFighters = 4;
	/** whether strike rounds may send torpedo bombers against ships */
	public boolean allowBombers = true;

	/** the plane holding the landing approach, or null */
	public PlayerPlane locker = null;

	public SpawnManager(Carrier carrier)
	{
		// anchor, vessel, target and spawner all start as the same carrier object; only target can
		// be reassigned later.
		this.anchor = carrier;
		this.vessel = carrier;
		this.target = carrier;
		this.spawner = carrier;
		this.world = carrier.game;
	}

	/** takes the landing approach for the plane unless another live plane holds it **/
	public final boolean tryLock(PlayerPlane plane)
	{
		// A refused call leaves the current holder in place.
		if (!check(plane))
			return false;

		locker = plane;
		return true;
	}

	/** whether the plane may start its approach: the lock is free or already its own **/
	public final boolean check(PlayerPlane plane)
	{
		// A holder that is no longer active counts as gone, so its stale lock can be taken over
		// even before onRemoved runs.
		return locker == null || locker == plane || !locker.isActive();
	}

	@Override
	public final void onAdded(GameEntity entity)
	{
	}

	@Override
	public final void onRemoved(GameEntity entity)
	{
		// spawned is not pruned here; only onCleared empties it.
		targets.remove(entity);
		escorts.remove(entity);
		fighters.remove(entity);
		if (locker == entity)
			locker = null;
	}

	@Override
	public final void onDestroyed(GameEntity entity)
	{
		// Destruction is handled exactly like removal.
		onRemoved(entity);
	}

	@Override
	public final void onCleared()
	{
		targets.clear();
		spawned.clear();
		escorts.clear();
		fighters.clear();
		locker = null;
	}
}
