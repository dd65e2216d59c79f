/*
 * Collects the entities near its owner that pass a range, class and side filter, where side -1
 * means any side. initialUpdate fills it from the world's spatial index. Context.update offers
 * entities later, and cull drops those that no longer pass.
 */
package nl.veltabex.core.steering;

import app.flight.ui.Game;
import java.util.ArrayList;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

public class ContextLayer extends ArrayList<GameEntity> {
	private Class<?> filter;
	private float radius = 0;
	private final GameEntity owner;
	private int sideFilter = -1;
	
	public ContextLayer(GameEntity owner) {
		super(10);
		this.owner = owner;
	}
	
	public void add(GameEntity e, float range) {
		// Entities out of range, no longer in the world list, on another side or of another class
		// are ignored, and duplicates are not stored.
		if(range > radius || !e.inList || (sideFilter != e.sideIndex && sideFilter != -1) || (filter != null && !filter.isInstance(e)))
			return;
		
		if(!contains(e))
			add(e);
	}
	
	public void cull() {
		GameEntity e = owner;
		Vector3 pos = e.getPosition();
		// Cull measures true 3D distance from the owner, while add trusts the range the caller
		// passes.
		for(int i = 0, l = size(); i < l; i++) {
			e = get(i);
			if(	((e.sideIndex != sideFilter) && sideFilter != -1) ||
				!e.inList ||
				!e.getPosition().isNear3D(radius, pos))
			{
				// Stepping back i and l keeps the shifted next element from being skipped.
				remove(i--);
				--l;
			}
		}
	}
	
	public ContextLayer(GameEntity owner, boolean register, float range, Class<?> classFilter, int sideFilter) {
		this(owner);
		// The layer is registered before setFilter, so the radius recompute that follows includes
		// it.
		if(register)
			owner.steeringContext.add(this);
		
		setFilter(range, classFilter, sideFilter);
	}
	
	public void setFilter(float range, Class<?> classFilter, int sideFilt) {
		radius = range;
		filter = classFilter;
		sideFilter = sideFilt;
		owner.steeringContext.updateRadius();
	}
	
	public void setSideFilter(int filter) {
		if(filter != sideFilter) {
			sideFilter = filter;
			// Changing the side only removes entities; entities on the new side arrive later
			// through add or initialUpdate.
			cull();
		}
	}
	
	public float getRadius() {
		return radius;
	}
	
	public int getState() {
		// modCount grows with every structural change, so comparing two readings shows whether the
		// contents changed.
		return modCount;
	}
	
	@Override
	public boolean equals(Object object) {
		// Identity equality lets Context.contains and remove match this exact layer.
		return this == object;
	}

	public int initialUpdate() {
		(sideFilter == -1 ? Game.world.nearEntities : Game.world.nearLayers[sideFilter]).getObjects(owner.getPosition(), radius, filter, this, false);
		return size();
	}
}
