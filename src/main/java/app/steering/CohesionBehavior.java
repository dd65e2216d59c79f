package app.steering;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.core.steering.ContextLayer;

/**
 * unit group cohesion
 */
public class CohesionBehavior extends SteeringBehavior {
    /** cohesion range */
    public float range;
    /** context layer */
    public ContextLayer layer;
    /** centroid of the layer's entities */
    public final Vector3 centroid =new Vector3();
    /** the last layer state */
    public int lastState=-1;

    /**
     * cohesion behavior constructor
     */
    public CohesionBehavior(ViewEntity e) {
        super(e);
    }

    @Override
    public int computeTimeout() {
        // Adds 1500 ms to the base timeout.
        return super.computeTimeout()+1500;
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
        // An empty layer leaves a zero vector and factor.
        if (count==0) {
            return;
        }

        Vector3 centroid =this.centroid;
        centroid.set(0,0,0);

        for (int t=0;t<count;t++) {
            GameEntity tracking=layer.get(t);
            centroid.add(tracking.getPosition());
        }
        centroid.scale(1f/count);

        Vector3 position = entity.getPosition();

        // The result points from the centroid toward this entity and is longer the closer the
        // entity is to the centroid.
        WeightedVector v=clipToRange(position, centroid, range);
        if (v==null) {
            return;
        }

        // copyFrom also copies the weight, so with range 200 and 150 left, factor is 0.75.
        copyFrom(v);

        // store the blend factor for each vector
        factor=weight/range;

        // The vector is made unit length, then scaled so its length equals factor.
        divideBy(v.weight);

        // now scale the whole to the combined power
        scale(factor);

        scaleByHeading(0.75f);
    }

}
