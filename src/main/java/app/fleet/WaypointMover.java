/*
 * Drives a ship to one point. The mover itself holds the destination, which it hands to a
 * TargetBehavior on activation, and each tick checks whether the steering factor has fallen below
 * 0.75.
 */
package app.fleet;

import app.flight.ui.EntityWorld;
import app.steering.TargetBehavior;
import math.geometry.Vector3;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Moves the ship to a waypoint.
 */
public class WaypointMover extends ShipBehavior
{
    public final TargetBehavior steering = new TargetBehavior(owner);

    public WaypointMover(EntityWorld game, CargoShip ship)
    {
        super(game, ship);
    }

    public WaypointMover(EntityWorld game, CargoShip ship, Vector3 point)
    {
        super(game, ship);
        copyFrom(point);
    }

    @Override
    public final void tick()
    {
        TargetBehavior t = this.steering;
        super.tick();
        // By default onReached advances the ship's action list, and subclasses may override it.
        if (t.factor < 0.75F) onReached();
    }

    @Override
    public final void setOwner(ViewEntity object)
    {
        super.setOwner(object);
        steering.setEntity(object);
    }

    public void onReached()
    {
        ship.actions.next();
    }

    /**
     * Steering is set up only here, so the destination and these settings take effect when the
     * action becomes active.
     */
    @Override
    public void onActivate() {
        TargetBehavior t = this.steering;
        t.destination = this;

        t.dampening = 0.75F;
        this.steering.maxSpeed = 100;
        this.steering.pending = true;
        this.steering.setEnabled(true);
    }

    @Override
    public void onDeactivate() { this.steering.setEnabled(false); }
}
