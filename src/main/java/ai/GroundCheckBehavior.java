/*
 * Wraps a ContextState built for ViewEntity with the value 1100; activation runs the base state's
 * activation first and then sets the plane's taxiing flag.
 */
package ai;

import app.flight.ui.EntityWorld;

import nl.veltabex.core.entity.ContextState;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Marks the plane as taxiing when activated.
 */
public class GroundCheckBehavior extends ContextState {
    public final PlayerPlane plane;

    public GroundCheckBehavior(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft, ViewEntity.class, 1100);
        this.plane = aircraft;
    }

    @Override
    public final void onActivate() {
        super.onActivate();
        plane.taxiing = true;
    }
}
