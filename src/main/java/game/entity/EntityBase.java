package game.entity;

import gameentity.ArmedVehicle;
import nl.veltabex.core.entity.GameEntity;

public abstract class EntityBase extends ArmedVehicle {
		
	public EntityBase(GameEntity parent, String name, float scaleX, float scaleY) {
		super(parent,name,scaleX,scaleY);
	}

	/**
	 * Stores and returns 10 while the up of the local position is below -0.5, else 20.
	 */
	@Override
	public final float getRadius() {
		float depth = -getLocalPosition().up;
		if (depth<=0) depth = 0;
		radius = (depth > 0.5f) ? 10.0f : 20.0f;
		return radius;
	}

	public abstract Ref getRef();

	public class Ref {
			
	}
}
