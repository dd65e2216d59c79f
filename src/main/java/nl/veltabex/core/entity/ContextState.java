/*
 * While active, adds a cohesion steering behaviour to its owner's blended model. The behaviour is
 * fed by a context layer of nearby entities of the filtered class. onActivate must run before
 * tick, because the layer is only created there. Once the 2.5 s cooldown is ready, each tick
 * checks whether the group has spread out, and if so advances the owner's action list. While the
 * cooldown is not ready, ticking falls through to the base action.
 */
package nl.veltabex.core.entity;

import app.flight.ui.EntityWorld;
import math.geometry.Vector3;
import nl.veltabex.core.steering.ContextLayer;
import app.steering.BlendedSteering;
import app.steering.CohesionBehavior;
import timing.CooldownTimer;

/** Action that keeps its owner together with nearby entities of a filtered class until it may move on to the next action */
public class ContextState extends Action {
	public final CohesionBehavior steering;
	public final float radius;
	public ViewEntity view;
	public ContextLayer layer;
	public final CooldownTimer timer = new CooldownTimer(2500);
	public final Class filterClass;
	
	public ContextState(EntityWorld world, ViewEntity owner, Class<? extends ViewEntity> filterClass, float radius) {
		super(world, owner);
		this.filterClass = filterClass;
		view = owner;
		steering = new CohesionBehavior(owner);
		steering.blendWeight = 1;
		this.radius = radius;
	}
	
	@Override
	public final void tick() {
		if(timer.isReady()) {
			if(!layer.isEmpty()) {
				GameEntity focus = game.focusEntity;
				final Vector3 pos = view.getPosition();
				// Holds the action while the focus entity is within radius in 2D, or while it is
				// not on the rear side relative to this entity.
				if(focus != null && (focus.getPosition().distance2D(pos) < radius || focus.getSideOf(view) != GameEntity.Side.REAR))
					return;
				// s counts the layer entities that still hold the group, so the action advances
				// only when every one of them has dropped out.
				int s = layer.size();
				final float maxR = radius / 2;
				for(int i = 0; i < layer.size(); i++) {
					ViewEntity e = (ViewEntity) layer.get(i);
					// An entity drops out only if it is farther than half the radius and is itself
					// running a ContextState; with radius 40, one at 25 units in that state drops
					// out, while one at 15 keeps s at 1.
					if(!e.getPosition().isNear2D(maxR, pos) && e.actions.active() instanceof ContextState)
						--s;
				}
				if(s != 0)
					return;
			}
			// Also reached directly when the layer is empty.
			view.actions.next();
		} else
			super.tick();
	}
	
	@Override
	public final void setOwner(ViewEntity entity) {
		super.setOwner(entity);
		steering.setEntity(view = entity);
	}
	
	@Override
	public void onActivate() {
		final GameEntity owner = this.owner;
		// Side 0 owners watch side 1; owners on any other side watch side 0.
		int mask = owner.sideIndex == 0 ? 1 : 0;
		// Registering adds the layer to the owner's steering context, which widens that context's
		// radius.
		layer = new ContextLayer(owner, true, radius, filterClass, mask);
		layer.initialUpdate();
		steering.layer = layer;
		steering.range = radius * 4;
		steering.lastState = -1;
		BlendedSteering model = view.model;
		// The enabled flag keeps the behaviour from being added to the model twice.
		if(!steering.enabled) {
			steering.enabled = true;
			model.dirty = true;
			model.behaviors.add(steering);
		}
	}
	
	@Override
	public final void onDeactivate() {
		BlendedSteering model = view.model;
		if(steering.enabled) {
			steering.enabled = false;
			model.dirty = true;
			model.behaviors.remove(steering);
		}
		// Unregisters the layer, so the context can recompute its largest radius.
		view.steeringContext.remove(layer);
	}
}
