package app.mission2;

import java.util.ArrayList;

import app.flight.ui.Game;
import app.flight.ui.EntityWorld;
import math.geometry.Vector3;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Finds a target: either a fixed entity or an object of a type near a position.
 * 
 *
 */
public class TargetFinder {

	/** A specific target; when set, it is always returned. */
	public final ViewEntity fixedTarget;

	/**
	 * Searches for objects of a type within range of an origin.
	 * @param origin centre of the search, may be null
	 * @param range search radius
	 * @param targetType class of objects to find
	 */
	public TargetFinder(Vector3 origin, float range, Class targetType) {
		this.fixedTarget = null;
		this.targetType = targetType;
		// Copied so later changes to the caller's vector do not move the search.
		this.origin = origin!=null?origin.clone():null;
		this.range = range;
	}

	/**
	 * Always finds the given target.
	 * @param target the target
	 */
	public TargetFinder(ViewEntity target) {
		// origin and range go unused here, because findTarget() returns fixedTarget first.
		this.fixedTarget = target;
		this.targetType = null;
		this.origin = null;
		this.range = 0;
	}

	/** Class of objects to search for. */
	public final Class targetType;
	
	/** Centre of the search. */
	public final Vector3 origin; 
	
	/** Search radius. */
	public final float range;
	
	/**
	 * Shared between calls; each search fills it and then empties it.
	 */
	public final ArrayList results = new ArrayList(30);

	
	/**
	 * Returns the fixed target, or else the first object of the target type
	 * in the given side's layer within range of the position.
	 * @return the target, or null if none is found
	 */
	public final ViewEntity findTarget(final int side, final Vector3 position, final float radius) {
		ViewEntity obj = this.fixedTarget;
		if(obj!=null) {
			return obj;
		}
		
		// Copied so the search cannot change the caller's vector.
		final Vector3 pos = position==null?null:position.clone();
		EntityWorld world = Game.world;
		world.nearLayers[side].getObjects(pos, radius, targetType, results, true);
		if(results.size()<=0) {
			return null;
		}
		
		double indexPosition = Math.random();
		int index = (int) (indexPosition*results.size());
		obj = (ViewEntity)results.get(0);
		// Emptied before returning so the next search starts with no leftover results.
		results.clear();
		return obj;
	}

}
