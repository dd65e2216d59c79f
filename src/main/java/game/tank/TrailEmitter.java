package game.tank;

import app.flight.ui.EntityWorld;

import flight.game.ShipResources;

import nl.veltabex.core.entity.Action;

public class TrailEmitter extends Action {

	public final float height, offset;
	public final float spawnDelay;
	public final Tank tank;

	public TrailEmitter(EntityWorld eWorld, Tank tank, float rearOffset, float height, float delay) {
		super(eWorld,tank);
		this.tank = tank;
		this.offset = rearOffset;
		this.height = height;
		// Example: maxSpeed 40 and delay 2 give a value above 41.75 and at most 42.
		spawnDelay = (float) ((ShipResources.soundManager.tankSpeed + delay) - Math.random()*0.25);
	}

	@Override
	public final void onActivate() {
		float delay = spawnDelay;
		EntityWorld gameInterface = this.game;
		Tank ownerEntity = this.tank;
		FireEffect fireEffect = new FireEffect(gameInterface, ownerEntity, delay);
		float height = this.height;
		// The height offset is rotated by offset about z, then moved to the tank position.
		fireEffect.set(0.0f,height,0.0f);
		fireEffect.rotateEuler(0,0,this.offset);
		fireEffect.add(ownerEntity.getPosition());
		// Placed at slot 1 ahead of next(), so the fire effect is queued right behind this action.
		ownerEntity.actions.insert(1,fireEffect);
		ownerEntity.actions.next();		
	}

}
