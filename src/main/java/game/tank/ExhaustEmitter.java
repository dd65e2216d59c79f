package game.tank;

import app.flight.ui.EntityWorld;

import math.geometry.Vector3;

import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.GameEntity;

public class ExhaustEmitter extends Action {

	public final Tank owner3;
	public final GameEntity source;

	public ExhaustEmitter(EntityWorld eWorld, Tank owner, GameEntity source) {
		super(eWorld,owner);
		this.owner3 = owner;
		this.source = source;
	}

	@Override
	public final void onActivate() {
		GameEntity source = this.source;
		Vector3 e0 = source.getLocalPosition();
		Tank ownerEntity = this.owner3;
		Vector3 buffer = ownerEntity.getPosition();
		float headingToOppVector = buffer.headingTo(source.getPosition());
		float distance2D = buffer.distance2D(e0);
		EntityWorld gameInterface = this.game;
		FireEffect fireEffect = new FireEffect(gameInterface,ownerEntity);
		// Height of half the distance, rotated by the heading, puts the first point midway from
		// tank to source.
		fireEffect.set(0.0f,distance2D/2.0f,0.0f);
		fireEffect.rotateEuler(0,0,headingToOppVector);
		fireEffect.add(buffer);
		// Jitter spans -20 to 80, so it is skewed rather than centred on the midpoint.
		fireEffect.east = (float) Math.random() * 100.0f + -20.0f + fireEffect.east;
		fireEffect.north = (float) Math.random() * 100.0f + -20.0f + fireEffect.north;
		ownerEntity.actions.insert(1,fireEffect);
		FireEffect fireEffect2 = new FireEffect(gameInterface,ownerEntity);
		fireEffect2.add(e0);
		// Jitter spans -25 to 25, centred on the source transform.
		fireEffect2.east = (float) Math.random() * 50.0f + -25.0f + fireEffect2.east;
		fireEffect2.north = (float) Math.random() * 50.0f + -25.0f + fireEffect2.north;
		// Slots 1 and 2 keep the order: midpoint first, then source.
		ownerEntity.actions.insert(2,fireEffect2);
		ownerEntity.actions.next();
	}

}
