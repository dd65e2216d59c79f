package ai;

import java.util.ArrayList;

import assets.AssetLookup;
import effects.Engine;
import app.flight.ui.PulseAnimation;
import app.fx.WeaponTimer;
import app.game.weapons.LandingGear;
import timing.CooldownTimer;
import camera.DogfightCam;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import game.mission.AircraftConfig;
import game.weapon.Shell;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Sprite;

/**
 * Gunship AI flight mode.
 */
public class Gunship extends PlayerPlane {
	/**
	 * The list of possible Gunship states.
	 *
	 */
	public static enum State {
		ATTACK,
		EVADE,
		IDLE
	}

	public final SceneNode muzzleFlash;

	public final AttackBehavior attackTask;
	public final JinxBehavior patrolTask;
	public final JinxBehavior evadeTask;
	public final DogfightCam dogfightCam;

	/** Our current task. */
	public Action currentTask = null;

	/** The current state of this Gunship. */
	public Gunship.State state = State.IDLE;
	public final Sprite gunSprite;

	/** Time accumulated while the state is not IDLE. */
	public int combatTime = 0;
	public final Vector3 leftMuzzle = new Vector3();
	public final Vector3 rightMuzzle = new Vector3();
	public final WeaponTimer fireTimer;

	public boolean armed = true;
	public final Vector3 muzzleWorld = new Vector3();
	public final Vector3 shotAngles = new Vector3();
	public boolean firingLeft = true;

	/**
	 * Creates a new Gunship entity.
	 */
	public Gunship(GameEntity parent, String modelName) {
		// Thirty frames per tick; the firing code below also counts down shots and time per tick.
		super(parent, modelName);
		this.frameCount = 30;
		this.attackTask = new AttackBehavior(game, this);
		this.patrolTask = new JinxBehavior(game, this);
		this.evadeTask = new JinxBehavior(game, this);
		// Only the evade task starts out pending.
		this.evadeTask.pending = true;

		this.dogfightCam = new DogfightCam(this);
		this.dogfightCam.follow(view, 22);

		// The machine-gun sprite is attached to the host only while a burst is running;
		// AttackBehavior adds it and the firing loop removes it.
		gunSprite = ((SceneRenderer) game.scene).createSoundSource(AssetLookup.lookup("rec_mgun.wav"), 0.65f, 1, 175);
		muzzleFlash = new SceneNode();
		fireTimer = new WeaponTimer(muzzleFlash, view);
	}

	@Override
	public void onImpact(GameEntity with, float force) {
		super.onImpact(with, force);
		// Only planes can become targets; the base class has already handled every other impact.
		if (!(with instanceof PlayerPlane)) {
			// we don't care about hitting these
			return;
		}

		PlayerPlane plane = (PlayerPlane) with;
		if (!canTarget(plane))
			return;

		if (targetPlane == plane)
			return;

		// Switch targets only when the newcomer has strictly higher priority. If the current
		// target is more than twice as far, the newcomer gets +2: current at 300 and new at 100
		// gives a ratio of 3, so +2.
		if (targetPlane != null) {
			// We already have a target, but should we switch?
			int currentPriorityLevel = targetPlane.getTargetPriority();
			int newPriorityLevel = plane.getTargetPriority();

			Vector3 selfPosition = getPosition();
			float myDistance = targetPlane.getPosition().distance2D(selfPosition);
			float newDistance = plane.getPosition().distance2D(selfPosition);
			float diff = myDistance / newDistance;
			if (diff > 2) {
				newPriorityLevel += 2;
			}

			if (newPriorityLevel <= currentPriorityLevel)
				return;
			// Releases the old target first so its hunterCount drops before the new one is
			// counted.
			detachFromTarget();
		}
		if (plane.hunterCount > 0) {
			if (!dogfightCam.inUse) {
				dogfightCam.target = plane.view;
				dogfightCam.setup(180, 3, "joining");
				game.director.add(dogfightCam);
			}
			if (sideIndex == game.playerSide) {
				MessageQueue.instance.showMessageRes(this, R.string.gunship_joining, 5, 2);
			}
		}
		// hunterCount is the number of gunships hunting a plane; detachFromTarget is the only
		// place it is decremented.
		targetPlane = plane;
		plane.hunterCount++;
		if (plane.targetPlane != null) {
			if (plane.targetPlane == game.focusEntity) {
				MessageQueue.instance.showMessageRes(this, R.string.gunship_on_your_tail, 3, 2);
			} else if (plane.sideIndex == game.playerSide) {
				MessageQueue.instance.showMessageRes(plane, R.string.gunship_on_my_tail, 5, 2);
			} else {
				MessageQueue.instance.showMessageRes(this, R.string.gunship_engaging, 5, 2);
			}
		}
		if (!dogfightCam.inUse) {
			dogfightCam.target = targetPlane.view;
			dogfightCam.setup(100, 3, "attacking");
			game.director.add(dogfightCam);
		}
	}

	@Override
	public boolean update() {
		// combatTime grows by frameMillis on every tick spent evading or attacking; canTarget refuses
		// new targets once it passes maxFuel.
		if (state != Gunship.State.IDLE) {
			combatTime += game.frameMillis;
		}

		// Drops a target that is no longer valid before the base update runs.
		if (targetPlane != null && !canTarget(targetPlane)) {
			detachFromTarget();
		}

		if (!super.update())
			return false;
		fireTimer.tick();

		// burstShots is the number of shots left in the burst, and shotDelay is the countdown to
		// the next shot, reset to shotInterval after each shot. Muzzles alternate.
		if (burstShots > 0 && (shotDelay -= game.frameSeconds) <= 0) {
			firingLeft = !firingLeft;

			Vector3 muzzle = firingLeft ? leftMuzzle : rightMuzzle;
			if (Engine.effectsHigh) {
				muzzleFlash.position.copyFrom(muzzle);
				muzzleFlash.color.set(2.0f, 0.8f, 0.0f, 1.0f);
				muzzleFlash.scale = 0.15f;
				fireTimer.fire(100);
			}
			((SceneNode2) view).worldTransformTo(muzzle, this.muzzleWorld);
			shotDelay = shotInterval;

			// Under user control the spread is wider (±0.35) and shells are faster (300);
			// otherwise the spread is ±0.15 and the speed 175.
			float rate = firingLeft ? 0.35f : -0.35f;
			float vel = 300;
			if (!isUnderPlayerControl()) {
				rate = firingLeft ? 0.15f : -0.15f;
				vel = 175;
			}

			// temporarily offset the rotation to get the shot direction, then restore it
			Vector3 rot = ((SceneNode2) view).rotation;
			rot.up = Vector3.normalizeDegrees(rot.up + rate);

			// The world position is read while the yaw is offset, so the shell direction carries
			// the spread. The yaw is restored right after.
			shotAngles.copyFrom(getWorldAngles());

			rot = ((SceneNode2) view).rotation;
			rot.up = Vector3.normalizeDegrees(rot.up - rate);

			AircraftConfig config = ShipResources.config;
			GameEntity shell = new Shell(this, muzzleWorld, shotAngles, vel, config.shellSpeed, 0.05f, config.planeGunDamage);
			// Shells get the current target as their target only when not under user control.
			shell.target = isUnderPlayerControl() ? null : targetPlane;

			game.farEntities.add(shell);

			// The last shot of the burst detaches the gun sprite.
			if (--burstShots == 0) {
				ArrayList list = ((SceneNode2) view).soundSources;
				if (list != null)
					list.remove(gunSprite);
			}
		}
		return true;
	}

	@Override
	public final void runActions() {
		state = State.IDLE;
		Action changeTo = null;

		// if we can evade, do that
		if (isActive() && !isUnderPlayerControl()) {
			if (hunterCount > 0 && canEvade()) {
				changeTo = evadeTask;
				state = State.EVADE;
			} else if (targetPlane != null) {
				changeTo = attackTask;
				state = State.ATTACK;
			}

			if (currentTask != null)
				actions.stop();

			// The old task is deactivated and the new one activated only when they differ, so
			// keeping the same task does not restart it.
			if (currentTask != null && currentTask != changeTo)
				currentTask.deactivate();

			if (changeTo != null && currentTask != changeTo)
				changeTo.activate();

			currentTask = changeTo;
			if (currentTask != null) {
				currentTask.tick();
				// While a gunship task runs, the base class actions are skipped for this tick.
				return;
			}
		}

		if (currentTask != null) {
			currentTask.deactivate();
			currentTask = null;
		}

		if (!playerControlled)
			actions.resume();

		super.runActions();
	}

	public final void detachFromTarget() {
		if (targetPlane == null)
			return;
		targetPlane.hunterCount--;
		targetPlane = null;
	}

	public boolean isArmed() {
		return armed;
	}

	@Override
	public final void die() {
		detachFromTarget();
		super.die();
	}

	public final boolean canTarget(PlayerPlane plane) {
		// A plane that is being hunted never picks a target of its own.
		return plane.sideIndex != sideIndex && !isLocked() && !isUnderPlayerControl() && !taxiing && !plane.taxiing
				&& plane.isInteractable() && canEvade() && armed && hunterCount <= 0
				&& combatTime <= ShipResources.config.maxFuel;
	}

	@Override
	public final String toString() {
		String action;
		if (isUnderPlayerControl()) {
			action = "USER";
		} else {
			if (state == State.IDLE) {
				action = actions.isEmpty() ? "GHOST" : actions.active().toString();
			} else {
				if (state == State.ATTACK)
					action = attackTask.phase.toString();
				else
					action = state.toString();
			}
		}
		return action + super.toString();
	}

	@Override
	public final void applyDamage(GameEntity attacker) {
		super.applyDamage(attacker);

		// The explosion sprite is shown for every hit, even when none of the reactions below
		// follow.
		RenderItem spr = createSprite(ShipResources.expSprite,
				new PulseAnimation(0.5f, 0.5f, 0, 15, 50, 1, 1.5f));
		spr.copyFrom(getPosition());
		spr.up -= 0.15f;
		spr.width = 0.5f;
		spr.height = 0.5f;

		addSprite(spr);

		if (!isActive()) {
			return;
		}
		if (isUnderPlayerControl()) {
			return;
		}

		Action current = actions.active();
		// Already patrolling, so a new hit does not restart the task.
		if (current == patrolTask || isLocked())
			return;

		if (!isArmed())
			return;

		if (sideIndex == game.playerSide) {
			MessageQueue.instance.showMessageRes(this, R.string.gunship_hit_evading, 5, 2);
		} else {
			if (attacker.target != null) {
				MessageQueue.instance.showMessageRes(attacker.parent, R.string.enemy_hit, 5, 2);
			}
		}

		// Each qualifying hit restarts the warmup at the full 2000 and pushes the patrol task in
		// front of the current actions.
		CooldownTimer warmup = patrolTask.warmupTimer;
		warmup.setDuration(2000);
		warmup.remaining = warmup.period;
		actions.insert(patrolTask);
	}

	/**
	 * @return true when unloaded, the gear is retracted and at least 15 health units remain.
	 */
	public boolean canEvade() {
		return unloaded && landingGear.gearState == LandingGear.GearState.RETRACTED && getHealthUnits() >= 15;
	}
}
