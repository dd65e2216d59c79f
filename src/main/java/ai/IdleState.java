package ai;

import app.flight.ui.EntityWorld;
import nl.veltabex.core.entity.SmoothFloat;

/**
 * Waits until the aircraft is parked or is not the player's, then restarts the throttle and advances.
 */
public class IdleState extends Behavior {

    /**
     * Creates a new instance.
     * @param world active game world
     * @param aircraft accessor to the aircraft we're controlling
     */
    public IdleState(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft);
        interruptible = false;
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    @Override
    public final boolean canCollide() {
        return false;
    }

    @Override
    public final void onDeactivate() {
    }

    @Override
    public final void tick() {
        super.tick();

        // The player's aircraft waits until parked; any other aircraft passes on its first update.
        if (aircraft.parked || aircraft != game.focusEntity) {
            aircraft.grounded = false;
            // Restart the throttle from zero towards its previous target.
            SmoothFloat throttle = aircraft.throttle;
            // The target is read before snapTo(0f) so it survives; the throttle then ramps from
            // zero back to it instead of keeping its old value.
            final float desiredThrottle = throttle.target;
            throttle.snapTo(0f);
            aircraft.throttle.setTarget(desiredThrottle);
            aircraft.actions.next();
        }
    }
}
