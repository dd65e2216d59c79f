/*
 * Holds one entity's context layers and caches their largest radius. update can then reject an
 * entity beyond every layer with a single comparison. The add and remove overrides keep that cache
 * current, and clear and cull forward to each layer.
 */
package nl.veltabex.core.steering;

import java.util.ArrayList;

import nl.veltabex.core.entity.GameEntity;

/** Defines an object to track positions near to a requesting entity */
public class Context extends ArrayList<ContextLayer> {
	private static final long serialVersionUID = 1L;
	private float radius;
	
	@Override
	public void clear() {
		final int l = size();
		for(int i = 0; i < l; i++)
			get(i).clear();
		
		super.clear();
	}
	
	public void cull() {
		final int l = size();
		for(int i = 0; i < l; i++)
			get(i).cull();
	}
	
	public float getRadius() {
		return radius;
	}
	
	/** Offers the entity at the given range to every layer when it lies within the largest layer radius. */
	public void update(GameEntity changed, float range) {
		// A range exactly equal to the cached radius is still offered.
		if(range <= radius) {
			for(int i = 0; i < size(); i++)
				get(i).add(changed, range);
		}
	}
	
	@Override
	public void removeRange(int fromIndex, int toIndex) {
		super.removeRange(fromIndex, toIndex);
		updateRadius();
	}
	
	public void updateRadius() {
		final int l = size();
		radius = 0;
		for(int i = 0; i < l; i++) {
			ContextLayer layer = get(i);
			radius = Math.max(radius, layer.getRadius());
		}
	}
	
	@Override
	public ContextLayer remove(int index) {
		ContextLayer remove = super.remove(index);
		// Rescans only when the removed layer may have held the maximum; with radii 10 and 30,
		// removing 30 drops the cache to 10, while removing 10 leaves it alone.
		if(remove.getRadius() == radius)
			updateRadius();
		
		return remove;
	}
	
	@Override
	public void add(int index, ContextLayer object) {
		// Unlike add(object), this insert does not skip duplicates.
		radius = Math.max(radius, object.getRadius());
		super.add(index, object);
	}
	
	@Override
	public boolean add(ContextLayer object) {
		// A duplicate is reported as added without being stored again.
		if(contains(object))
			return true;
		
		radius = Math.max(radius, object.getRadius());
		return super.add(object);
	}
	
	@Override
	public boolean remove(Object object) {
		boolean remove = super.remove(object);
		// Any argument that is not a ContextLayer throws ClassCastException here, after the list
		// removal has already run.
		ContextLayer layer = (ContextLayer) object;
		if(layer.getRadius() == radius)
			updateRadius();
		
		return remove;
	}

	@Override
	public boolean equals(Object object) {
		// Identity equality, so two contexts with equal contents still compare as different lists.
		return this == object;
	}
}
