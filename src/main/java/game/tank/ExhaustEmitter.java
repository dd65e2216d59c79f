/*
 * One-shot action that plans a two-leg trip toward a source entity by inserting two FireEffect
 * waypoints right after itself, then advancing the tank's action queue.
 */
package game.tank;

import app.flight.ui.EntityWorld;

import math.geometry.Vector3;

import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.GameEntity;

public class ExhaustEmitter extends Action {

	public final Tank tank;
	public final GameEntity source;

	public ExhaustEmitter(EntityWorld world, Tank tank, GameEntity source) {
		super(world,tank);
		this.tank = tank;
		this.source = source;
	}

	@Override
	public final void onActivate() {
		Vector3 sourcePos = source.getLocalPosition();
		Vector3 tankPos = tank.getPosition();
		float heading = tankPos.headingTo(source.getPosition());
		float distance = tankPos.distance2D(sourcePos);
		FireEffect halfway = new FireEffect(game,tank);
		// The point starts distance/2 along y, is turned by the heading about z and shifted to the
		// tank; for a distance of 200 it lies 100 along the heading before jitter.
		halfway.set(0.0f,distance/2.0f,0.0f);
		halfway.rotateEuler(0,0,heading);
		halfway.add(tankPos);
		// Jitter here spans -20 up to just under 80 on each axis; the arrival point gets -25 up to
		// just under 25.
		halfway.east = (float) Math.random() * 100.0f + -20.0f + halfway.east;
		halfway.north = (float) Math.random() * 100.0f + -20.0f + halfway.north;
		tank.actions.insert(1,halfway);
		FireEffect arrival = new FireEffect(game,tank);
		arrival.add(sourcePos);
		arrival.east = (float) Math.random() * 50.0f + -25.0f + arrival.east;
		arrival.north = (float) Math.random() * 50.0f + -25.0f + arrival.north;
		tank.actions.insert(2,arrival);
		tank.actions.next();
	}

}
