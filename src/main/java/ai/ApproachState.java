package ai;

import app.flight.ui.EntityWorld;
import math.geometry.Vector3;

/**
 * Flies towards a world position chosen in advance.
 * Exited when near the target, or when the lock condition is met.
 */
public class ApproachState extends NavigationBehavior {
    public ApproachState(EntityWorld world, PlayerPlane aircraft, Vector3 target, float cruiseSpeed) {
        super(world, aircraft, target, cruiseSpeed);
    }

    @Override
    public final boolean canCollide() {
        return false;
    }

    @Override
    public final void tick() {
        // Both exits call pending.next(), so arriving and meeting the lock condition lead to the
        // same next state; the lock is only tested while still away from the target.
        if (isNearTarget()) {

            // We are there: advance to the next state.
            aircraft.actions.next();

        } else {
            // During approach, if the lock condition is met, advance immediately.
            if (aircraft.lockTarget.check(aircraft)) {
                aircraft.actions.next();
            }
        }
    }
}
