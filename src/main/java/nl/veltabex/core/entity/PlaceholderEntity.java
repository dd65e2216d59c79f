package nl.veltabex.core.entity;

import math.geometry.Vector3;

/**
 * Named entity with no rotation or position and zero attack power; callers must handle the null
 * returns.
 */
public class PlaceholderEntity extends GameEntity {

	public PlaceholderEntity(String name, int side) {
		super(side);
		this.name = name;
	}

	@Override
	public final void initialize() {
	}

	@Override
	public final Vector3 getRotation() {
		return null;
	}
	
	@Override
	public final int getAttackPower(GameEntity attacker) {
		return 0;
	}
	
	@Override
	public final Vector3 getLocalPosition() {
		return null;
	}
}
