/*
 * Four callbacks: three per entity (added, removed and destroyed) and one for clearing the whole
 * list.
 */
package listener;

import nl.veltabex.core.entity.GameEntity;

/** Hears the changes of an EntityList. */
public interface EntityListener {

	void onAdded(GameEntity entity);

	void onRemoved(GameEntity entity);

	void onDestroyed(GameEntity entity);

	/** The list was cleared; its listeners are dropped after this call. */
	void onCleared();
}
