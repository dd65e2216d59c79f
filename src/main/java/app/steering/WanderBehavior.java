/*
 * Turns the owner 45 degrees off its current heading, alternating right and left on each apply,
 * with strength set by throttle over radius; isReady is always false, so only the timer triggers
 * apply.
 */
package app.steering;

import nl.veltabex.core.entity.ViewEntity;

/**
 * used to randomly wander
 */
public class WanderBehavior extends SteeringBehavior {
    /** when true, turn right; when false, left */
    public boolean turnRight;
    public final ViewEntity viewEntity;

    /**
     * wander behavior constructor
     */
    public WanderBehavior(ViewEntity e) {
        super(e);
        this.viewEntity=e;

        // Each instance picks a fixed period from 10000 up to 12000 ms, and computeTimeout returns
        // it without scaling by factor.
        timeout=(int)(Math.random()*2000)+10000;
        blendWeight=0.25f;
    }

    @Override
    public int computeTimeout() {
        return timeout;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void apply() {
        reset();

        float desiredAngle=entity.getWorldHeading();
        desiredAngle+=turnRight ? 45 : -45;

        // alternate the turning direction
        turnRight=!turnRight;

        set(0,1,0);
        rotateEuler(0,0, desiredAngle);
        normalize();

        factor=(viewEntity.throttle.current+0.0001f)/entity.getRadius();
        scale(factor);
    }
}
