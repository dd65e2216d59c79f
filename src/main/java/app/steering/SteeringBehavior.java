package app.steering;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import app.flight.ui.Game;

/**
 * base class for all steering behaviors.
 */
public abstract class SteeringBehavior extends WeightedVector {
    /** owner entity */
    public GameEntity entity;
    /** enabled flag */
    public boolean enabled=false;
    /** weight to apply to this behavior */
    public float blendWeight;
    /** timeout, and the timer counting down to the next update */
    public int timeout=3000, timer;

    /** scratch vectors used by the behaviors */
    public final Vector3 tmpVector = new Vector3();
    /**
     * clipToRange returns this object, so each call overwrites the previous result.
     */
    public final WeightedVector scratch = new WeightedVector();

    /**
     * behavior constructor
     */
    public SteeringBehavior(GameEntity e) {
        this.entity=e;
    }

    /**
     * enable or disable this behavior, notifying the owner model steering behavior list when activated
     * or deactivated, as needed. Returns true if state changed.
     */
    public boolean setEnabled(boolean b) {
        // If the state is unchanged, the model list is not touched and the method returns false.
        if (this.enabled==b) {
            return false;
        }

        // The entity must have a model. Marking it dirty makes the next blend recompute.
        BlendedSteering model = entity.getModel();
        if (b) {
            if (!enabled) {
                enabled=true;
                model.dirty=true;
                model.behaviors.add(this);
            }
            // With the timer cleared, updateTimer applies immediately if the behavior is ready or
            // any time has passed.
            timer=0;
            updateTimer();
        } else {
            if (enabled) {
                enabled=false;
                model.dirty=true;
                model.behaviors.remove(this);
            }
            // Disabling zeroes the vector, weight and factor.
            reset();
        }
        this.enabled=b;
        return true;
    }

    /**
     * scale the steering vector by the angle between the unit and the vector;
     * the less the angle difference, the stronger the vector is, so it does not have
     * to rotate much.
     * @param factor the scaling factor, 0 < s < 1. Closer to 1 results in less heading scaling.
     */
    public final void scaleByHeading(float factor) {
        // A zero-weight vector is left unscaled.
        if (weight>0) {
            // grant a bias based on our own heading and elevation angles, so we don't have to
            // waste a lot of time correcting for odd angles all the time.
            // the less the change in azimuth and elevation angle, the more 'in our favor' the
            // vector points.
            float myAz=entity.getWorldHeading();
            float myEl=entity.getMotionRotation().east;

            float vectorAz=Vector3.ZERO.headingTo(this);
            float vectorEl=Vector3.ZERO.elevationAngleTo(this);

            // angle between this vector heading and our own
            float azAngle=Math.abs(Vector3.angleDifference(vectorAz, myAz));
            // angle between elevation vector and our own
            float elAngle=Math.abs(Vector3.angleDifference(vectorEl, myEl));

            // Dividing by 90 means a difference of 90 degrees or more counts as fully off-heading.
            elAngle/=90f;
            azAngle/=90f;

            float angle=Math.min(1, Math.max(elAngle, azAngle));

            // let's not scale by exactly the amount; we don't want these biases influencing our path too much
            factor=1-((1-factor)*angle);

            // With factor 0.3 and a 45 degree difference (0.5), the scale is 1-0.7*0.5 = 0.65; an
            // aligned vector keeps its full length.
            scale(factor);
        }
    }

    public abstract boolean isReady();

    /**
     * if the behavior is ready or the timer has expired, update the behavior and return true.
     */
    public final boolean updateTimer() {
        // The timer counts down by the frame delta. When it expires or the behavior is ready,
        // apply runs and the timer reloads.
        timer -= Game.world.frameMillis;
        if (isReady() || timer < 0) {

            apply();

            timer=computeTimeout();

            return true;
        } else {
            return false;
        }
    }

    /**
     * if there is room left within range, returns the shared scratch vector from entityPos to checkPos,
     * scaled to the remaining room; otherwise null.
     */
    public final WeightedVector clipToRange(Vector3 checkPos, Vector3 entityPos, float range) {
        WeightedVector v=scratch;
        v.copyFrom(checkPos);
        v.subtract(entityPos);
        v.weight=v.length();
        // Returns null when the points coincide or when they are farther apart than range.
        if (v.weight==0 || v.weight>range) {
            // there is no room left to avoid the item at the given range
            return null;
        }
        // With range 100 and distance 30, the vector from entityPos to checkPos ends up with
        // length and weight 70.
        float left=range-Math.min(v.weight, range);
        v.divideBy(v.weight);
        v.scale(left);
        v.weight=left;
        return v;
    }

    public int computeTimeout() {
        // With timeout 3000: factor 0.5 gives 1800 and factor 1 gives 600.
        return timeout-(int)(timeout*0.8f*factor);
    }

    /** update the owner entity */
    public void setEntity(ViewEntity entity) {
        // Disabling first takes the behavior off the old entity's model and clears the vector.
        setEnabled(false);
        this.entity=entity;
    }

    public abstract void apply();
}
