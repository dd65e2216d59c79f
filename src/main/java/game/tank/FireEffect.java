package game.tank;

import app.flight.ui.EntityWorld;

import app.steering.TargetBehavior;

import flight.game.ShipResources;

import nl.veltabex.core.entity.Action;

public class FireEffect extends Action {

	public final Tank owner5;
	public final float range;
	public final TargetBehavior trigger;

	public FireEffect(EntityWorld eWorld, Tank owner) {
		// Default range is 0.8 of maxSpeed.
		this(eWorld, owner, ShipResources.soundManager.wingCount*0.8f);
	}
	
	public FireEffect(EntityWorld eWorld, Tank owner, float range) {
		super(eWorld,owner);
		this.owner5 = owner;
		this.range = range;
		trigger = new TargetBehavior(owner);		
	}

	@Override
	public final void tick() {
		boolean e = trigger.enabled;
		super.tick();
		Tank owner = this.owner5;
		// Within 10 units of the point the tank stops and moves on to the next action.
		if (owner.getPosition().isNear2D(10.0f, this)) {
			owner.throttle.setTarget(0.0f);
			owner.actions.next();
		}		
	}
	
	@Override
	public final void onActivate() {
		float maxSpeed = ShipResources.soundManager.wingCount;
		float magnitude = this.range;
		// Range divided by maxSpeed; the default range always gives 0.8.
		float time = magnitude / maxSpeed;
		TargetBehavior target = this.trigger;
		target.destination = this;
		target.dampening = time;
		target.maxSpeed = 10.0f;
		target.pending = true;
		target.setEnabled(true);
	}

	@Override
	public final void onDeactivate() {
		// Disabling here keeps the behaviour from steering after the action ends.
		trigger.setEnabled(false);
	}

}
