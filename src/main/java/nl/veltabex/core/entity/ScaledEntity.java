package nl.veltabex.core.entity;

import math.geometry.Vector3;

/** Entity that keeps its speed in a field and is initialised with a health of one. */
public abstract class ScaledEntity extends GameEntity {
	/**
	 * Returned directly by getSpeed, with no smoothing or limit applied.
	 */
	public float speed;
	
	public ScaledEntity(GameEntity owner) {
		super(owner);
	}
	
	@Override
	public final void initialize() {
		setHealth(1);
	}
	
	@Override
	public Vector3 getRotation() {
		return super.getRotation();
	}
	
	@Override
	public final float getSpeed() {
		return speed;
	}
}
