package app.steering;

import nl.veltabex.core.entity.GameEntity;

/**
 * A weighting function for entities
 */
public interface EntityScorer {
    /**
     * return a weighting factor for the given entity.
     */
    public float score(GameEntity e);
}
