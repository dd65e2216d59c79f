package nl.veltabex.core.entity;

/** Protocol for parent-based factories */
public abstract class EntityFactory {
	/**
	 * Builds a new entity for the given parent; the subclass picks the concrete type.
	 */
	public abstract GameEntity create(GameEntity parent);
}
