/*
 * Builds a steering vector from the entities of a context layer: apply pushes away from each
 * scored entity within range, weights each push by which side of the owner it lies on, sums the
 * pushes and normalizes the total, then biases it toward the owner's heading. configure must set
 * the layer before use, since both isReady and apply read it.
 */
package app.steering;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.core.steering.ContextLayer;

/**
 * Context Behavior - used to generate the steering vector based on context layer state
 */
public class ContextBehavior extends SteeringBehavior {
    /** vector max length */
    public float lookahead;
    /** weights */
    public float leftWeight, rightWeight, frontWeight, rearWeight, interruptWeight;
    /** ratio of heading to be granted since context behaviors are not heading-dependent */
    public float headingFactor=0.2f;
    /** scoring function; when null all score 1.0 */
    public EntityScorer scorer;
    /** context layer */
    public ContextLayer layer;
    /** the last layer state */
    public int lastState=-1;

    /**
     * context behavior constructor
     */
    public ContextBehavior(ViewEntity e) {
        super(e);
        timeout=2000;
        // The first timed update comes after a random delay below 400 ms, a fifth of the 2000 ms
        // timeout.
        timer=(int)(Math.random()*timeout*0.2f);
        blendWeight=20;
    }

    @Override
    public boolean isReady() {
        return lastState==layer.getState();
    }

    @Override
    public void apply() {
        lastState=layer.getState();
        reset();

        int count=layer.size();
        if (count==0) {
            return;
        }

        float range=lookahead+entity.getVerticalOffset();

        Vector3 facing=entity.getPosition();

        int applied=0;

        for (int t=0;t<count;t++) {
            GameEntity tracking=layer.get(t);
            float scoreFactor= scorer==null ? 1 : scorer.score(tracking);

            if (scoreFactor==0) {
                continue;
            }

            // Range grows with both vertical offsets; with lookahead 100 and offsets 5 and 10 it
            // is 115, so an entity 40 away yields a push of length 75 pointing from it toward the
            // owner.
            float check=range+tracking.getVerticalOffset();
            WeightedVector v=clipToRange(facing, tracking.getPosition(), check);
            if (v==null) {
                continue;
            }

            // set weight by side of scan set

            float weight=0;
            GameEntity.Side side=entity.getSideOf(tracking);
            if (side== GameEntity.Side.FRONT) {
                weight=frontWeight;
            } else if (side== GameEntity.Side.RIGHT) {
                weight=rightWeight;
            } else if (side== GameEntity.Side.LEFT) {
                weight=leftWeight;
            } else if (side== GameEntity.Side.REAR) {
                weight=rearWeight;
            }

            if (tracking.isUnderPlayerControl()) {
                weight*=interruptWeight;
            }

            // A side matching none of the four branches leaves the weight at 0, so the entity
            // still counts as applied but adds nothing.
            v.scale(weight*scoreFactor);

            add(v);
            applied++;

            // store the blend factor for each vector
            this.factor=Math.max(factor, Math.min(1f, v.weight/check*scoreFactor));
        }

        if (applied!=0) {
            // normalize sets weight to 1 even when the sum has zero length, as when every weight
            // was 0.
            normalize();
            scaleByHeading(headingFactor);
        }
    }

    public final void configure(ContextLayer layer, float lookahead, float leftWeight, float rightWeight, float frontWeight, float rearWeight, float interruptWeight) {
        this.leftWeight=leftWeight;
        this.rightWeight=rightWeight;
        this.frontWeight=frontWeight;
        this.rearWeight=rearWeight;
        this.interruptWeight=interruptWeight;
        this.layer=layer;
        this.lookahead=lookahead;
        // Resetting lastState makes the next isReady check compare the layer state against -1.
        lastState=-1;
    }
}
