/*
 * Attack squadrons pick an enemy target in prepare(), either the fixed one or one found in the
 * opposing side's layer, and pass it with each member to the subclass's engage(). runCallback
 * clears the old target first. onRemoved marks the squadron engaged once the held target is
 * removed while active. tryRetry refuses while no target is held.
 */
package app.mission2;

import ai.ProjectileSpawner;
import ai.TetherShip;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

/**
 * A squadron that engages a target.
 * 
 *
 */
public abstract class AttackSquadron extends SpawningSquadron {

	public final TargetFinder targetFinder;
	
	public ViewEntity target;
	
	public boolean engaged = false;
	
	public AttackSquadron(ProjectileSpawner spawnInfo, int count, Mission mission, TargetFinder targetFinder) {
		super(spawnInfo, count, mission);
		this.targetFinder = targetFinder;
	}

	
	//Returns true if the squadron was launched. 
	@Override
	public boolean runCallback() {
		target = null;
		return super.runCallback();
	}


	@Override
	public final boolean tryRetry() {
		if(this.target==null) {
			return false;
		}
		return super.tryRetry();
	}
	
	
	@Override
	public final void onRemoved(GameEntity e) {
		super.onRemoved(e);
		if(!engaged) {
			if(this.active && target==e) {
				target=null;
				engaged = true;
			}
		}
	}
	
	
	/**
	 * Attack the target.
	 * @param plane
	 */
	public abstract void engage(final TetherShip plane, final ViewEntity target);
	
	@Override
	public final Vector3 getPosition() {
		return target.getPosition().clone();
	}

	@Override
	public final boolean prepare() {
		
		engaged = false;
		
		//get the target from the opposing side's layer
		int layer = this.sideIndex==0?1:0; 
		TargetFinder finder = targetFinder;
		ViewEntity enemy = finder.fixedTarget;
		if(enemy==null) {
			enemy = finder.findTarget(layer, finder.origin, finder.range);
		}
		target = enemy;
		// A found target that is not interactable stays in target, so tryRetry may still go ahead.
		if(enemy==null || !enemy.isInteractable()) {
			return false;
		} else {
			
			int size = memberCount();
			for(int i=0; i< size; i++) {
				TetherShip plane = (TetherShip) members.get(i);
				engage(plane, enemy);
			}
			return true;
		}
	}
}
