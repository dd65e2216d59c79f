/*
 * Flies to a fixed point: the constructor copies the target into the behavior's own position,
 * onActivate sets cruise throttle, and tick advances the owner's action queue once within 20 in
 * 2D. Until then the steering is refreshed whenever the recalc timer is ready. steerToward is
 * static and also steers LandBehavior's RETURN and APPROACH phases.
 */
package ai;

import app.flight.ui.EntityWorld;

import timing.CooldownTimer;

import math.geometry.Vector3;

import nl.veltabex.core.entity.Action;

/**
 * Flies toward a fixed position and moves on to the owner's next action
 * once that position is reached.
 */
public class NavigationBehavior extends Behavior {
    public final CooldownTimer recalcTimer = new CooldownTimer(500);

    public NavigationBehavior(EntityWorld world, PlayerPlane aircraft, Vector3 position, float cruiseSpeed) {
        super(world, aircraft);
        copyFrom(position);
        this.cruiseSpeed = cruiseSpeed;
    }

    public final float cruiseSpeed;

    /**
     * Sets the plane's roll and pitch targets to steer towards the given action's position.
     */
    public static void steerToward(PlayerPlane aircraft, Action point) {
        Vector3 pos = aircraft.getPosition();
        float heading = Vector3.angleDifference(pos.headingTo(point), aircraft.getWorldAngles().up);

        // Small heading errors are halved and the result capped at ±75 for roll: an error of 20
        // gives 10, one of 100 gives 75.
        if (Math.abs(heading) < 35) {
            heading /= 2;
        }
        if (heading > 75) {
            heading = 75;
        } else if (heading < -75) {
            heading = -75;
        }
        aircraft.rollFilter.setTarget(heading);

        // The pitch target is the raw height difference capped at ±45: a point 30 above gives 30,
        // one 60 above gives 45.
        float pitch = point.up - aircraft.getPosition().up;
        if (pitch > 45) {
            pitch = 45;
        } else if (pitch < -45) {
            pitch = -45;
        }
        aircraft.pitchFilter.setTarget(pitch);
    }

    @Override
    public void tick() {
        if (isNearTarget()) {
            owner.actions.next();
        }
    }

    public final boolean isNearTarget() {
        // super.tick() runs here, so tick reaches it through this call each frame.
        super.tick();

        if (isNear2D(20, aircraft.getPosition())) {
            return true;
        }
        if (recalcTimer.isReady()) {
            steerToward(aircraft, this);
        }
        return false;
    }

    @Override
    public String toString() {
        return "NAVI";
    }

    @Override
    public void onActivate() {
        aircraft.throttle.setTarget(cruiseSpeed);
    }

    @Override
    public final void onDeactivate() {
    }
}
