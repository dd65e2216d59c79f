package game.tank;

import app.flight.ui.EntityWorld;

import ground.GroundSite;

import java.util.ArrayList;

import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;

import timing.CooldownTimer;

public class DebrisSpawner extends Action {

	public final Tank owner4;
	public final GameEntity reference;
	public final CooldownTimer timer;
	
	public final ArrayList candidates = new ArrayList(10);

	public DebrisSpawner(EntityWorld eWorld, Tank owner, GameEntity reference) {
		super(eWorld,owner);
		// Random interval from 5000 up to just under 8000.
		this.timer = new CooldownTimer(5000 + (int)(Math.random()*3000));
		this.owner4 = owner;
		this.reference = reference;
	}

	@Override
	public final void tick() {		
		super.tick();
		// Acts only once the reference is no longer interactable and the timer is ready.
		if (reference.isInteractable()) return;
		if (!timer.isReady()) return;
		EntityWorld gameInterface = this.game;
		// Searches the other side's near layer: side 0 uses layer 1, every other side uses layer
		// 0.
		EntityList layer = gameInterface.nearLayers[owner4.sideIndex==0 ? 1 : 0];
		layer.getObjects(candidates, GroundSite.class);
		GameEntity layerItem = EntityList.getRandomObject(candidates);
		// Cleared right away so the reused list holds nothing between calls.
		candidates.clear();
		if (layerItem != null) {
			Tank owner4 = this.owner4;
			owner4.actions.add(new ExhaustEmitter(gameInterface, owner4, layerItem));
			// Queues a new exhaust and spawner pair aimed at the picked site, so the pattern
			// repeats.
			owner4.actions.add(new DebrisSpawner(gameInterface, owner4, layerItem));	
			owner4.actions.next();
		}
	}

	@Override
	public final void onActivate() {
	}

	@Override
	public final void onDeactivate() {
	}

}
