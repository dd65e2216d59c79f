/*
 * Action that waits for a reference entity to stop being interactable and for a random cooldown.
 * It then picks a random ground site on the opposing side and queues an exhaust trip to it,
 * followed by a new spawner watching that site.
 */
package game.tank;

import app.flight.ui.EntityWorld;

import ground.GroundSite;

import java.util.ArrayList;

import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;

import timing.CooldownTimer;

public class DebrisSpawner extends Action {

	public final Tank tank;
	public final GameEntity reference;
	public final CooldownTimer timer;
	
	public final ArrayList candidates = new ArrayList(10);

	public DebrisSpawner(EntityWorld world, Tank tank, GameEntity reference) {
		super(world,tank);
		// The cooldown starts between 5000 and just under 8000.
		this.timer = new CooldownTimer(5000 + (int)(Math.random()*3000));
		this.tank = tank;
		this.reference = reference;
	}

	@Override
	public final void tick() {		
		super.tick();
		if (reference.isInteractable()) return;
		if (!timer.isReady()) return;
		// Side 0 searches layer 1; every other side searches layer 0.
		EntityList layer = game.nearLayers[tank.sideIndex==0 ? 1 : 0];
		layer.getObjects(candidates, GroundSite.class);
		GameEntity site = EntityList.getRandomObject(candidates);
		// The shared list is emptied so the next tick starts fresh; with no site found, the
		// spawner tries again on a later tick.
		candidates.clear();
		if (site != null) {
			tank.actions.add(new ExhaustEmitter(game, tank, site));
			tank.actions.add(new DebrisSpawner(game, tank, site));	
			tank.actions.next();
		}
	}

	@Override
	public final void onActivate() {
	}

	@Override
	public final void onDeactivate() {
	}

}
