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

	public final SceneNode recoil;

	public final AttackBehavior attackTask;
	public final JinxBehavior patrolTask;
	public final JinxBehavior evadeTask;
	public final DogfightCam formation2;

	/** Our current task. */
	public Action currentTarget = null;

	/** The current state of this Gunship. */
	public Gunship.State state = State.IDLE;
	public final Sprite gunSprite;

	/** Time accumulated while the state is not IDLE. */
	public int idleTime = 0;
	public final Vector3 leftMuzzle = new Vector3();
	public final Vector3 rightMuzzle = new Vector3();
	public final WeaponTimer fireTimer;

	public boolean armed = true;
	public final Vector3 scratchA = new Vector3();
	public final Vector3 scratchB = new Vector3();
	public boolean firingLeft = true;

	/**
	 * Creates a new Gunship entity.
	 */
	public Gunship(GameEntity src, String descriptor) {
		// Thirty frames per tick; the firing code below also counts down shots and time per tick.
		super(src, descriptor);
		this.frameCount = 30;
		this.attackTask = new AttackBehavior(game, this);
		this.patrolTask = new JinxBehavior(game, this);
		this.evadeTask = new JinxBehavior(game, this);
		// Only the evade task starts out pending.
		this.evadeTask.pending = true;

		this.formation2 = new DogfightCam(this);
		this.formation2.follow(view, 22);

		// The machine-gun sprite is attached to the host only while a burst is running;
		// AttackBehavior adds it and the firing loop removes it.
		gunSprite = ((SceneRenderer) game.scene).createSoundSource(AssetLookup.lookup("rec_mgun.wav"), 0.65f, 1, 175);
		recoil = new SceneNode();
		fireTimer = new WeaponTimer(recoil, view);
	}

	@Override
	public void onImpact(GameEntity with, float health) {
		super.onImpact(with, health);
		// Only planes can become targets; the base class has already handled every other impact.
		if (!(with instanceof PlayerPlane)) {
			// we don't care about hitting these
			return;
		}

		PlayerPlane remover = (PlayerPlane) with;
		if (!canTarget(remover))
			return;

		if (wingman == remover)
			return;

		// Switch targets only when the newcomer has strictly higher priority. If the current
		// target is more than twice as far, the newcomer gets +2: current at 300 and new at 100
		// gives a ratio of 3, so +2.
		if (wingman != null) {
			// We already have a target, but should we switch?
			int currentPriorityLevel = wingman.getPriority2();
			int newPriorityLevel = remover.getPriority2();

			Vector3 selfPosition = getPosition();
			float myDistance = wingman.getPosition().distance2D(selfPosition);
			float newDistance = remover.getPosition().distance2D(selfPosition);
			float diff = myDistance / newDistance;
			if (diff > 2) {
				newPriorityLevel += 2;
			}

			if (newPriorityLevel <= currentPriorityLevel)
				return;
			// Releases the old target first so its reserveCount drops before the new one is
			// counted.
			detachFromTarget();
		}
		if (remover.reserveCount > 0) {
			if (!formation2.inUse) {
				formation2.target = remover.view;
				formation2.setup(180, 3, "joining");
				game.director.add(formation2);
			}
			if (sideIndex == game.pendingCount) {
				MessageQueue.instance.showMessageRes(this, 2131820690, 5, 2);
			}
		}
		// reserveCount is the number of gunships hunting a plane; detachFromTarget is the only
		// place it is decremented.
		wingman = remover;
		remover.reserveCount++;
		if (remover.wingman != null) {
			if (remover.wingman == game.focusEntity) {
				MessageQueue.instance.showMessageRes(this, 2131820598, 3, 2);
			} else if (remover.sideIndex == game.pendingCount) {
				MessageQueue.instance.showMessageRes(remover, 2131820597, 5, 2);
			} else {
				MessageQueue.instance.showMessageRes(this, 2131820592, 5, 2);
			}
		}
		if (!formation2.inUse) {
			formation2.target = wingman.view;
			formation2.setup(100, 3, "attacking");
			game.director.add(formation2);
		}
	}

	@Override
	public boolean isInList() {
		// idleTime grows by targetFps on every tick spent evading or attacking; canTarget refuses
		// new targets once it passes maxFuel.
		if (state != Gunship.State.IDLE) {
			idleTime += game.targetFps;
		}

		// Drops a target that is no longer valid before the base update runs.
		if (wingman != null && !canTarget(wingman)) {
			detachFromTarget();
		}

		if (!super.isInList())
			return false;
		fireTimer.tick();

		// formation is the number of shots left in the burst, and bankAngle is the countdown to
		// the next shot, reset to timeStep after each shot. Muzzles alternate.
		if (formation > 0 && (bankAngle -= game.frameSeconds) <= 0) {
			firingLeft = !firingLeft;

			Vector3 muzzle = firingLeft ? leftMuzzle : rightMuzzle;
			if (Engine.effectsHigh) {
				recoil.position.copyFrom(muzzle);
				recoil.color.set(2.0f, 0.8f, 0.0f, 1.0f);
				recoil.scale = 0.15f;
				fireTimer.fire(100);
			}
			((SceneNode2) view).worldTransformTo(muzzle, this.scratchA);
			bankAngle = timeStep;

			// Under user control the spread is wider (±0.35) and shells are faster (300);
			// otherwise the spread is ±0.15 and the speed 175.
			float rate = firingLeft ? 0.35f : -0.35f;
			float vel = 300;
			if (!isPausedAndInterruptible()) {
				rate = firingLeft ? 0.15f : -0.15f;
				vel = 175;
			}

			// temporarily offset the rotation to get the shot direction, then restore it
			Vector3 rot = ((SceneNode2) view).rotation;
			rot.up = Vector3.normalizeDegrees(rot.up + rate);

			// The world position is read while the yaw is offset, so the shell direction carries
			// the spread. The yaw is restored right after.
			scratchB.copyFrom(getWorldPos());

			rot = ((SceneNode2) view).rotation;
			rot.up = Vector3.normalizeDegrees(rot.up - rate);

			AircraftConfig config = ShipResources.soundManager;
			GameEntity shell = new Shell(this, scratchA, scratchB, vel, config.diveRate, 0.05f, config.hitPoints);
			// Shells get the current target as world only when not under user control.
			shell.world = isPausedAndInterruptible() ? null : wingman;

			game.farEntities.add(shell);

			// The last shot of the burst detaches the gun sprite.
			if (--formation == 0) {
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
		if (isActive() && !isPausedAndInterruptible()) {
			if (reserveCount > 0 && canEvade()) {
				changeTo = evadeTask;
				state = State.EVADE;
			} else if (wingman != null) {
				changeTo = attackTask;
				state = State.ATTACK;
			}

			if (currentTarget != null)
				actions.stop();

			// The old task is deactivated and the new one activated only when they differ, so
			// keeping the same task does not restart it.
			if (currentTarget != null && currentTarget != changeTo)
				currentTarget.deactivate();

			if (changeTo != null && currentTarget != changeTo)
				changeTo.activate();

			currentTarget = changeTo;
			if (currentTarget != null) {
				currentTarget.playAlert();
				// While a gunship task runs, the base class actions are skipped for this tick.
				return;
			}
		}

		if (currentTarget != null) {
			currentTarget.deactivate();
			currentTarget = null;
		}

		if (!paused)
			actions.resume();

		super.runActions();
	}

	public final void detachFromTarget() {
		if (wingman == null)
			return;
		wingman.reserveCount--;
		wingman = null;
	}

	public boolean isArmed() {
		return armed;
	}

	@Override
	public final void die() {
		detachFromTarget();
		super.die();
	}

	public final boolean canTarget(PlayerPlane what) {
		// A plane that is being hunted never picks a target of its own.
		return what.sideIndex != sideIndex && !isLocked() && !isPausedAndInterruptible() && !taxiing && !what.taxiing
				&& what.isInteractable() && canEvade() && armed && reserveCount <= 0
				&& idleTime <= ShipResources.soundManager.maxFuel;
	}

	@Override
	public final String toString() {
		String action;
		if (isPausedAndInterruptible()) {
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
		if (isPausedAndInterruptible()) {
			return;
		}

		Action current = actions.active();
		// Already patrolling, so a new hit does not restart the task.
		if (current == patrolTask || isLocked())
			return;

		if (!isArmed())
			return;

		if (sideIndex == game.pendingCount) {
			MessageQueue.instance.showMessageRes(this, 2131820687, 5, 2);
		} else {
			if (attacker.world != null) {
				MessageQueue.instance.showMessageRes(attacker.parent, 2131820948, 5, 2);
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
	 * @return true when loaded, the gear is retracted and at least 15 health units remain.
	 */
	public boolean canEvade() {
		return loaded && aiController.state3 == LandingGear.GearState.RETRACTED && getHealthUnits() >= 15;
	}
}
