/*
 * Waypoint action that is itself the position the tank drives to. While active it aims a
 * TargetBehavior at itself, and on each tick it stops the throttle and advances the queue once the
 * tank is within 10 units in 2D.
 */
package game.tank;

import app.flight.ui.EntityWorld;

import app.steering.TargetBehavior;

import flight.game.ShipResources;

import nl.veltabex.core.entity.Action;

public class FireEffect extends Action {

	public final Tank tank;
	public final float range;
	public final TargetBehavior steering;

	public FireEffect(EntityWorld world, Tank tank) {
		this(world, tank, ShipResources.config.tankSpeed*0.8f);
	}
	
	public FireEffect(EntityWorld world, Tank tank, float range) {
		super(world,tank);
		this.tank = tank;
		this.range = range;
		steering = new TargetBehavior(tank);		
	}

	@Override
	public final void tick() {
		super.tick();
		if (tank.getPosition().isNear2D(10.0f, this)) {
			tank.throttle.setTarget(0.0f);
			tank.actions.next();
		}		
	}
	
	@Override
	public final void onActivate() {
		float maxSpeed = ShipResources.config.tankSpeed;
		// With the default range of 0.8 times tankSpeed the dampening is 0.8; for example,
		// tankSpeed 40 gives range 32.
		float dampening = range / maxSpeed;
		steering.destination = this;
		steering.dampening = dampening;
		steering.maxSpeed = 10.0f;
		steering.pending = true;
		steering.setEnabled(true);
	}

	@Override
	public final void onDeactivate() {
		steering.setEnabled(false);
	}

}
