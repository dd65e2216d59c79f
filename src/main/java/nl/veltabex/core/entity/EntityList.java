package nl.veltabex.core.entity;

import java.util.ArrayList;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import math.geometry.Vector3;
import listener.EntityListener;

/** a managed collection of objects that also contains a number of convenience methods **/	
	public class EntityList extends ArrayList<GameEntity>
	{
	/**STATISTICS**/

	public static int stats_updatesLazy = 0;
	public static int stats_updates = 0;
	public static boolean isDrawingMap = false;

	/** MEMBERS **/

	/** removals **/
	protected final ArrayList<GameEntity> removals = new ArrayList<GameEntity>(500);
	/** listeners **/
	protected ArrayList<EntityListener> listeners = new ArrayList<EntityListener>(32);
	/** listener removals **/
	protected ArrayList<EntityListener> listenersRemovals = new ArrayList<EntityListener>(16);
	/** whether we in the middle of an update operation **/
	private boolean inUpdate = false;
	/** reference to the other sides collection **/
	protected final EntityList[] sides;

	/**LOCAL**/	

	private static final long serialVersionUID = -975946879113535639L;

	/**CONSTRUCTOR**/

	public EntityList(int size, EntityList[] sides)
		{
		super(size);
		// Null for a child or singular list. Otherwise holds the lists for side 0 and side 1,
		// which add, remove, clear and update forward to.
		this.sides = sides;
		}

	/** CONCURRENCY FUNCTIONS **/

	private void concurrencyCheck()
		{
		Thread.currentThread();
		// Lists are built and cleared while the world itself is being built, before Game.world is set.
		final boolean initialized = Game.world != null && Game.world.initialized;
		}

	/** PRIVATE FUNCTIONALITY **/
	
	/** adds an entity to the sub-collection **/
	private void addEntitySubCollection(GameEntity entity)
		{
		// An entity still queued for removal is still in the backing array, so cancelling the
		// removal is enough; appending it again would duplicate it.
		if (!removals.remove(entity))
			super.add(entity);

		notifyListeners(entity, ListChange.ADDED);
		}

	/** removes an entity from the sub-collection. this will not immediately remove the entity but will add to the pending removals list. **/
	private void removeEntitySubCollection(GameEntity entity)
		{
		// Physical removal waits until the end of update(), so lists being iterated do not shift
		// under the loop.
		removals.add(entity);
		notifyListeners(entity, ListChange.REMOVED);
		}

	/** notifies that something about the collection has changed **/
	private void notifyListeners(GameEntity entity, ListChange type)
		{
		if (listeners.isEmpty())
			return;

		// Listeners removed during a callback are only queued, so this index loop stays valid.
		for (int a=0; a<listeners.size(); a++)
			switch (type)
				{
				case ADDED:		listeners.get(a).onAdded(entity);break;

				case REMOVED:	listeners.get(a).onRemoved(entity);break;

				case DESTROYED:	listeners.get(a).onDestroyed(entity);break;
				}
		}

	/** EVENT RAISING **/

	/** helper method used by objects in collection to indicate they have been destroyed - it relays the event to the listeners. */
	public void notifyDestroyed(GameEntity entity)
		{
		notifyListeners(entity, ListChange.DESTROYED);
		}

	/** METHODS **/

	/** adds a listener notified when members are added/removed **/
	public void addListener(EntityListener listen)
		{
		// Re-adding a listener also cancels any removal queued by removeListener().
		if (!listeners.contains(listen))
			listeners.add(listen);

		listenersRemovals.remove(listen);
		}

	@Override
	public void clear()
		{
		concurrencyCheck();

		// Listeners hear onCleared before they are dropped; after clear() no listeners remain and
		// they must be added again.
		for (int a=0; a<listeners.size(); a++)
			listeners.get(a).onCleared();

		listeners.clear();
		listenersRemovals.clear();

		for (int a=0; a<size(); a++)
			{
			final GameEntity entity = get(a);

			// Only entities still marked in the list are deactivated; deactivate() also zeroes
			// their health and clears their actions.
			if (entity.inList)
				entity.deactivate();
			}

		removals.clear();

		if (sides != null)
			{
			// Child lists have no sides of their own, so the recursion stops there.
			sides[0].clear();sides[1].clear();
			}

		super.clear();
		}

	public void getObjects(Vector3 pos, float range, Class match, ArrayList<GameEntity> result, boolean onlyAvailableForPlayer)
		{
		result.clear();

		// Flushes queued removals first so results exclude removed entities. Skipped inside
		// update() to avoid re-entering it.
		if (!inUpdate)
			update(false, -1);

		for (int a=0, n=size(); a<n; a++)
			{
			final GameEntity entity = get(a);

			if (match != null && !match.isInstance(entity))
				continue;
			else if (pos != null && !pos.isNear3D(range, entity.getPosition()))
				continue;

			if (onlyAvailableForPlayer && !entity.isInteractable())
				continue;

			result.add(entity);
			}
		}

	public void getObjects2d(ArrayList<GameEntity> result, Vector3 pos, float range, Class match)
		{
		result.clear();

		if (!inUpdate)
			update(false, -1);

		for (int a=0, n=size(); a<n; a++)
			{
			final GameEntity entity = get(a);

			if (match != null && !match.isInstance(entity))
				continue;
			// Strictly less than range, so an entity exactly at range is excluded. A null pos
			// disables the range test.
			if (pos != null && !(pos.distance2D(entity.getPosition()) < range))
				continue;

			result.add(entity);
			}
		}

	/** Gets objects of a specific type. */
	public void getObjects(ArrayList<GameEntity> result, Class match)
		{
		result.clear();

		if (!inUpdate)
			update(false, -1);

		for (int a=0, n=size(); a<n; a++)
			{
			final GameEntity entity = get(a);

			if (match != null && !match.isInstance(entity))
				continue;

			result.add(entity);
			}
		}

	/** gets a random object within this collection of a certain type. caller is responsible for making sure class is valid otherwise return will never be non-null. **/
	public static GameEntity getRandomObject(ArrayList<GameEntity> entities, Class match)
		{
		ArrayList<GameEntity> matches = new ArrayList<GameEntity>(40);

		// Uses assignability, so instances of subclasses of match also count.
		for (int a=0; a<entities.size(); a++)
			if (match.isAssignableFrom(entities.get(a).getClass()))
				matches.add(entities.get(a));

		if (matches.isEmpty())
			return null;
		else
			return getRandomObject(matches);
		}

	/** gets a random object within this collection. **/
	public static GameEntity getRandomObject(ArrayList<GameEntity> entities)
		{
		// Math.random() is below 1, so the index stays within 0..size-1; e.g. size 4 and random
		// 0.99 give index 3.
		return entities.isEmpty() ? null : entities.get((int)(Math.random() * entities.size()));
		}

	/** removes an entity from the collection **/
	@Override
	public boolean remove(Object object)
		{
		concurrencyCheck();
		// Anything that is not a GameEntity throws ClassCastException.
		final GameEntity entity = (GameEntity)object;

		//do not try to remove if it's not in the list
		if (!entity.inList)
			return true;

		//queue the entity for removal
		entity.inList = false;
		// This list's listeners see the entity with inList false during onRemoved.
		removals.add(entity);
		notifyListeners(entity, ListChange.REMOVED);
		entity.inList = true;
		entity.deactivate();

		if (sides != null)
			{
			// Side-list listeners see inList true during onRemoved, unlike this list's listeners.
			entity.inList = true;
			sides[entity.sideIndex].removeEntitySubCollection(entity);
			}

		// Ends as not in the list, although it stays in the backing array until update().
		entity.inList = false;

		// Returns true even when the entity was not in the list.
		return true;
		}

	/** removes a listener **/
	public void removeListener(EntityListener listener)
		{
		// Removal is applied in update(), so a listener can unregister itself during a callback.
		if (!listenersRemovals.contains(listener))
			listenersRemovals.add(listener);
		}

	@Override
	public String toString()
		{
		return sides == null ? super.toString() + " child or singular list " : super.toString() + " parent list ";
		}

	/** brings the entities in this collection up to date, removing any queued items. this should be called regularly! **/	
	public void update(final boolean callUpdate, final int currentFrame)
		{
		concurrencyCheck();
		final EntityList[] lists = sides; boolean updatable = (lists != null);

		// Query methods called from entity updates check this flag so they do not start a nested
		// update().
		inUpdate = true;

		// Size is taken up front. Entities appended during the loop are first updated on the next
		// call.
		final int SIZE = size();

		final EntityWorld game = Game.world;

		// Saved here so they can be restored after each entity's frame is stretched.
		final float fs = game.frameSeconds; int delta = game.frameMillis;
		ArrayList<GameEntity> nearbyBuffer = EntityWorld.nearbyBuffer;

		//update objects
		if (callUpdate)
			for (int a=0; a<SIZE; a++)
				{
				final GameEntity entity = get(a);
		
				if (!entity.inList)
					continue;

				//accumulate pending time for lazily updated entities
				if (	!entity.isAlwaysUpdated() && 
						entity != game.focusEntity && 
						entity.getPriority() != currentFrame && 
						!(entity.pendingTime > 150f))
					{
					// A lazy entity skips this frame and banks the time. Entities that are always
					// updated, focused, due this frame, or holding more than 150 pending are never
					// skipped.
					stats_updatesLazy++;
					entity.pendingTime += fs;
					continue;
					}

				stats_updates++;

				// No banked time, so the update uses the normal frame length.
				if (entity.pendingTime == 0f)
					{
					entity.move();
					entity.update();
					}
				else
					{
					// Stretches the frame by the banked time so one update covers the skipped
					// frames; e.g. frameSeconds 0.02 with 0.5 banked gives 0.52, and frameMillis
					// rises by 500.
					game.frameSeconds += entity.pendingTime;
					game.frameMillis += (entity.pendingTime * 1000f);
					entity.move();
					entity.update();
					// Restored before the next entity so the stretch never leaks.
					game.frameSeconds = fs; game.frameMillis = delta;
					entity.pendingTime = 0f;
					}
				}

		//remove any deactivated listeners
		for (int b=0, p=listenersRemovals.size(); b<p; b++)
			listeners.remove(listenersRemovals.get(b));

		listenersRemovals.clear();

		//process sub-collections
		if (updatable)
			{
			// Child lists only flush their queues; their entities are updated through this list.
			sides[0].update(false, -1);
			sides[1].update(false, -1);
			}

		//lastly remove any marked entities
		for (int a=0, b=removals.size(); a<b; a++)
			super.remove(removals.get(a));

		// Removal comes last, so entities queued during this pass are dropped too.
		removals.clear();

		inUpdate = false;
		}

	/** adds an entity, activating it and registering it with the collection of its side. */
	@Override
	public boolean add(GameEntity elem)
		{
		concurrencyCheck();

		// Already in the list: adding does nothing and still returns true.
		if (elem.inList)
			return true;

		// Re-adding a queued entity cancels its removal instead of appending a duplicate.
		boolean exists = removals.remove(elem);

		elem.activate();

		if (!exists)
			super.add(elem);

		notifyListeners(elem, ListChange.ADDED);

		// sideIndex must be 0 or 1 to index sides.
		if (sides != null)
			sides[elem.sideIndex].addEntitySubCollection(elem);

		return true;
		}

	@Override
	public GameEntity get(int index)
		{
		concurrencyCheck();

		return super.get(index);
		}

	/**DECLARATIONS**/

	public enum ListChange
		{
		ADDED, REMOVED, DESTROYED,
		}
	}
