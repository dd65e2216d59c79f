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
import nl.veltabex.pacf.R;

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
	public static TorpedoMission create(GameEntity side, int count, Mission parentMission, AttackType type, TargetFinder targetFinder) {
		return new TorpedoMission(new ProjectileSpawner(side.sideIndex, false), parentMission, count, type, targetFinder);
	}

	/**
	 * Decided again in every runCallback and read by engage().
	 */
	public boolean torpedo = false;

	public final AttackType attackType;
	
	public TorpedoMission(ProjectileSpawner spawnInfo, Mission parentMission, int count, AttackType type, TargetFinder targetFinder) {
		super(spawnInfo, count, parentMission, targetFinder);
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
		spawnInfo = new ProjectileSpawner(sideIndex, torpedo);
		// torpedo and spawnInfo must be set before this call, because prepare() calls engage()
		// during it.
		boolean launched = super.runCallback();
		
		//If the squadron is successfully launched, send a message saying it will attack
		GameEntity target = this.target;
		// A missing or non-interactable target turns the result into false even if super launched.
		if(target==null || !target.isInteractable()) {
			launched=false;
		} else if(launched) {
			String targetName = target.getFullName();
			//the squadron's own side gets a different message
			if(sideIndex==session.playerSide)	{
				if(torpedo) {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(targetName, R.string.raid_own_torpedo, null), 1, 2);
				} else {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(targetName, R.string.raid_own_bombers, null), 1, 2);
				}
			} else {
				if(torpedo) {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(targetName, R.string.raid_enemy_torpedo, null), 1, 2);
				} else {
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(targetName, R.string.raid_enemy_bombers, null), 1, 2);
				}
			}
		}
		return launched;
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
