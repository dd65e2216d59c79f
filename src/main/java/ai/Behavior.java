/*
 * Base for plane behaviors: an Action that keeps a typed PlayerPlane reference in step with its
 * owner and allows collisions unless it is a takeoff.
 */
package ai;

import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.ViewEntity;

import app.flight.ui.EntityWorld;

public class Behavior extends Action {
    public PlayerPlane aircraft;
    public boolean pending = false;

    public Behavior(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft);
        this.aircraft = aircraft;
    }

    @Override
    public final void setOwner(ViewEntity entity) {
        super.setOwner(entity);
        // The cast throws ClassCastException if the new owner is not a PlayerPlane.
        this.aircraft = (PlayerPlane) entity;
    }

    public boolean canCollide() {
        return !(this instanceof TakeoffBehavior);
    }
}
