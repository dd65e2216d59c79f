/*
 * Action whose owner is the given target, which it also keeps in a public field.
 */
package nl.veltabex.core.entity;

import app.flight.ui.EntityWorld;

public class EntityTrigger extends Action {
	public final ViewEntity target;
	
	public EntityTrigger(EntityWorld world, ViewEntity target) {
		super(world, target);
		this.target = target;
	}
}
