package game.tank;

import app.flight.ui.EntityWorld;

import flight.game.ShipResources;

import nl.veltabex.core.entity.Action;

public class TrailEmitter extends Action {

	public final float distance, heading;
	public final float range;
	public final Tank tank;

	public TrailEmitter(EntityWorld world, Tank tank, float heading, float distance, float rangeOffset) {
		super(world,tank);
		this.tank = tank;
		this.heading = heading;
		this.distance = distance;
		// Example: maxSpeed 40 and rangeOffset 2 give a value above 41.75 and at most 42.
		range = (float) ((ShipResources.config.tankSpeed + rangeOffset) - Math.random()*0.25);
	}

	@Override
	public final void onActivate() {
		FireEffect point = new FireEffect(game, tank, range);
		// The distance is rotated by the heading about z, then moved to the tank position.
		point.set(0.0f,distance,0.0f);
		point.rotateEuler(0,0,this.heading);
		point.add(tank.getPosition());
		// Placed at slot 1 ahead of next(), so the point is queued right behind this action.
		tank.actions.insert(1,point);
		tank.actions.next();		
	}

}
