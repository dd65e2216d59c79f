package app.steering;

import nl.veltabex.core.entity.GameEntity;

/**
 * seeking behavior, steering along the target's direction
 */
public class SeekBehavior extends SteeringBehavior {
    /** seeking target */
    public GameEntity target;
    /** when true, apply on next update */
    public boolean pending=true;

    public SeekBehavior(GameEntity owner) {
        super(owner);
        blendWeight=1;
        timeout=6000;
    }

    /**
     * A fixed timeout that does not depend on factor.
     */
    public final int computeTimeout() {
        return timeout;
    }

    public final boolean isReady() {
        return pending;
    }

    public final void apply() {
        // target must be set. Its direction is scaled by speed divided by radius.
        copyFrom(target.getDirection());
        scale(target.getSpeed()/target.getRadius());
        scaleByHeading(0.3f);

        // do not exceed speed
        if (weight>1) {
            // Lengths above 1 are cut to 1.
            divideBy(weight);
        }
        pending=false;
    }

}
