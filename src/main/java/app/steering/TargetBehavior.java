package app.steering;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

/**
 * targeting behavior
 */
public class TargetBehavior extends SteeringBehavior {
    /** dampening factor for forward motion */
    public float dampening=0.75f;
    /** target destination */
    public Vector3 destination;
    /** pending flag */
    public boolean pending=true;
    /** the max speed */
    public float maxSpeed;

    /**
     * target behavior constructor
     */
    public TargetBehavior(GameEntity e) {
        super(e);
        timeout=3000;
        blendWeight=1;
    }

    public final boolean isReady() {
        return pending;
    }

    public final void apply() {
        pending=false;

        // Resetting before the null check means a missing destination leaves a zero vector and
        // factor.
        reset();

        if (this.destination==null) {
            return;
        }

        Vector3 pos = entity.getPosition();

        tmpVector.copyFrom(this.destination);

        tmpVector.subtract(pos);

        // now copy
        copyFrom(tmpVector);

        // With maxSpeed 100, a distance of 50 gives a factor of about 0.5; any distance of 100 or
        // more gives 1.
        float f=this.weight=length();

        // clamp target tracking to the max speed
        factor=Math.min(1, (Math.min(f, maxSpeed)+0.0001f)/maxSpeed);

        // set the vector to only our max speed
        divideBy(f);
        // After divideBy, the vector is unit length, so its length becomes dampening*factor. A
        // zero offset stays zero.
        scale(dampening*factor);

        scaleByHeading(0.5f);
    }
}
