/*
 * Action that removes its owner from the world's nearby-entity collection when activated.
 */
package nl.veltabex.core.entity;

import app.flight.ui.EntityWorld;

public class EntityRemover extends Action {
	public EntityRemover(EntityWorld world, ViewEntity owner) {
		super(world, owner);
	}
	
	@Override
	public final void onActivate() {
		game.nearEntities.remove(owner);
	}
}
