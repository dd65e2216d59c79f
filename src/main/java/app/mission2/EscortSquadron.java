package app.mission2;

import ai.PlayerPlane;
import ai.Patroller;
import ai.ProjectileSpawner;
import flight.game.MessageQueue;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

/**
 * Squadron whose members patrol around a target entity.
 */
public class EscortSquadron extends SpawningSquadron {

	public GameEntity target;
	public final GameEntity owner;

	public EscortSquadron(GameEntity owner, GameEntity target, int count, Mission mission) {
		super(new ProjectileSpawner(owner.sideIndex, false), count, mission);
		this.target=target;
		this.owner=owner;
	}

	@Override
	public final boolean runCallback() {
		GameEntity target = this.target;
		// Checked before super.runCallback(), so no hangar lookup or spawn happens without a live
		// target.
		if(target==null || !target.isInteractable()) {
			return false;
		}
		boolean launched = super.runCallback();
		if(launched) {
			// The owner's side matching session.playerSide gets a message naming the target;
			// other sides get a plain one.
			if(owner.sideIndex==session.playerSide) {
				MessageQueue.instance.showMessageText(null, MessageQueue.formatString(this.target.getFullName(), R.string.fighters_escorting, null), 1, 2);
			} else {
				MessageQueue.instance.showMessageRes(null, R.string.fighters_patrolling, 2, 2);
			}
		}
		return launched;
	}

	@Override
	public final void cleanup() {}

	@Override
	public final Vector3 getPosition() {
		// Returns a copy, so callers can change it without moving the target.
		return target.getPosition().clone();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final boolean prepare() {
		//if the target has died, don't launch a squadron to follow it
		if(target.isDead()) {
			return false;
		}
		// Each member patrols around the same target.
		for(int i=0; i<memberCount(); i++) {
			PlayerPlane plane = (PlayerPlane)members.get(i);
			plane.actions.add(new Patroller(session, plane, target));
		}
		
		return true;
	}
}
