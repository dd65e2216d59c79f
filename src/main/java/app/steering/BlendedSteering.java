package app.steering;

import java.util.ArrayList;

/**
 * an adaptive blended steering behavior; this applies weighted steering vectors to the entity,
 * fairly conservatively, as to not overcompensate or over brake based on a vector.
 */
public class BlendedSteering extends WeightedVector {
    /** weighting factors */
    public final float[] weights;
    /** active behaviors list */
    public final ArrayList behaviors=new ArrayList(8);
    /** force update flag */
    public boolean dirty=true;
    /** active flag */
    public boolean active=true;
    /** scratch vector */
    public final WeightedVector scratch=new WeightedVector();

    public BlendedSteering() {
        // behaviors.size() must not exceed max, since weights is indexed per behavior.
        this(5);
    }

    public void deactivate() {
        // Resets only once. dirty forces a full recompute on the next active blend.
        if (active) {
            reset();
            dirty=true;
        }
        active=false;
    }

    public void blend() {
        if (!active) {
            reset();
            return;
        }
        float sum=0, factors=0;

        boolean all=dirty;
        dirty=false;
        for (int t=0;t<behaviors.size();t++) {
            SteeringBehavior a=(SteeringBehavior)behaviors.get(t);

            float factor=a.blendWeight;

            // updateTimer is called before the OR, so every behavior's timer advances on every
            // blend.
            if (a.updateTimer() || all) {
                all=true;
            }

            factors+=a.factor;
            // weights[t] stores factor*blendWeight, for use in the second pass.
            sum+=weights[t]=a.factor*factor;
        }
        if (all) {
            reset();
        }

        // With no update, the previous blend is kept. Zero totals leave the vector reset.
        if (!all || factors==0 || sum==0) {
            return;
        }

        // Shares sum to 1; for example, products of 2 and 6 give 0.25 and 0.75.
        float s=1/sum;
        int count=behaviors.size();
        this.factor=0;
        for (int t=0;t<count;t++) {
            SteeringBehavior a=(SteeringBehavior)behaviors.get(t);

            // weigh the steering vector against sum/average
            float weight=weights[t]*s;

            if (weight>0) {
                WeightedVector r=scratch;
                // Copying into scratch leaves the behavior's own vector unscaled.
                r.copyFrom(a);
                r.scale(weight);
                add(r);
            }

            // take the max factor of the ones in use
            if (a.factor>this.factor) {
                this.factor=a.factor;
            }
        }
        // The weight becomes the length of the blended vector.
        this.weight=length();
    }

    public BlendedSteering(int max) {
        this.weights=new float[max];
        for (int t=0;t<weights.length;t++) {
            this.scratch.add(new WeightedVector());
        }
    }
}
