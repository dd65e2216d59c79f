package app.mission2;

import ai.DiveBombAttack;
import ai.ProjectileSpawner;
import ai.TetherShip;
import ai.TorpedoAttack;
import app.flight.ui.EntityWorld;
import app.fleet.CargoShip;
import flight.game.MessageQueue;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Attack squadron that makes a bombing or torpedo run on its target.
 * 
 *
 */
public class TorpedoMission extends AttackSquadron {
	
	/**
	 * Picks between torpedo and bomb in runCallback.
	 */
	public static enum AttackType {
		torpedobomber,
		bomber,
		/** Randomly torpedo or bomb; torpedoes are only used on cargo ships. */
		randomtype
	}

	
	/**
	 * Starts with a spawner whose flag is false; runCallback replaces it before each launch.
	 */
	public static TorpedoMission create(GameEntity parent, int count, Mission parentMission, AttackType type, TargetFinder value) {
		int index = parent.sideIndex;
		final boolean heliborne = false;
		return new TorpedoMission(new ProjectileSpawner(index, heliborne), parentMission, count, type, value);
	}

	/**
	 * Decided again in every runCallback and read by engage().
	 */
	public boolean torpedo = false;

	public final AttackType attackType;
	
	public TorpedoMission(ProjectileSpawner spawnInfo, Mission parentMission, int count, AttackType type, TargetFinder value) {
		super(spawnInfo, count, parentMission, value);
		this.attackType = type;
	}

	//Returns true if the squadron was launched. 
	@Override
	public final boolean runCallback() {
		// Reset each launch so a random choice from an earlier launch does not carry over.
		torpedo = false;
		
		if(attackType==AttackType.torpedobomber) {
			torpedo = true;
		} else if(attackType==AttackType.randomtype) {
			// randomtype is a torpedo run half the time.
			torpedo = Math.random()>0.5;
		}
		spawnInfo = new ProjectileSpawner(index, torpedo);
		// torpedo and spawnInfo must be set before this call, because prepare() calls engage()
		// during it.
		boolean callbackResult = super.runCallback();
		
		//If the squadron is successfully launched, send a message saying it will attack
		GameEntity t = this.target;
		// A missing or non-interactable target turns the result into false even if super launched.
		if(t==null || !t.isInteractable()) {
			callbackResult=false;
		} else if(callbackResult) {
			String tname = t.getFullName();
			//the squadron's own side gets a different message
			if(index==session.playerSide)	{
				if(torpedo) {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(tname, 2131820679, null), 1, 2);
				} else {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(tname, 2131820675, null), 1, 2);
				}
			} else {
				if(torpedo) {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(tname, 2131820646, null), 1, 2);
				} else {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(tname, 2131820651, null), 1, 2);
				}
			}
		}
		return callbackResult;
	}


	@Override
	public final void engage(final TetherShip plane, final ViewEntity target) {
		//torpedo run on cargo ships, otherwise bomb
		EntityWorld world = session;
		// With torpedo set, non-cargo targets are still bombed.
		if (torpedo && target instanceof CargoShip) {
			plane.attachTether();
			plane.actions.add(new TorpedoAttack(world, plane, target));
		} else {
			plane.loadBombs();
			plane.actions.add(new DiveBombAttack(world, plane, target));
		}
	}


	@Override
	public final void cleanup() {}
}
