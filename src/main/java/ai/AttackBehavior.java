package ai;

import app.flight.ui.EntityWorld;
import timing.CooldownTimer;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.LimitedSmoothFloat;
import nl.veltabex.gfx.android.core.SceneNode2;

/**
 * AI attack behavior for gunships.
 *
 */
public class AttackBehavior extends OwnedTask {
	public static enum Phase {
		/** Classic attack phase. */
		ATTACK,
		/** Retreating to a safe distance. */
		TAKEDISTANCE,
		/** Ingressing to the target. */
		INGRESS;
	}

	public final CooldownTimer timer = new CooldownTimer(0);
	public float targetDistance;
	public PlayerPlane target;
	public Vector3 targetPos;

	public float aimFactor = 1;
	public float retreatDistance;

	// are we blocked - will any shots pass through to the target
	public boolean blocked;
	public int disengageTicks;
	public int ingressTicks;

	public Phase phase = Phase.ATTACK;

	public AttackBehavior(EntityWorld game, Gunship owner) {
		super(game, owner);

		// Higher difficulty lowers the aim gain. At level 5 with a random value of 0.5, aimFactor
		// = 1 - 0.5·0.95·0.5 = 0.7625. The floor of 0.01 keeps the gain above zero.
		aimFactor = 1 - (float) (Math.random() * 0.95 * (owner.difficultyLevel / 10.0f));
		if (aimFactor < 0.01f)
			aimFactor = 0.01f;
	}

	@Override
	public final void onActivate() {
		int timeout = (int) (1000 + 50 * owner.difficultyLevel * Math.random());
		timer.setDuration(timeout);
		// A remaining time of zero lets the first tick act at once.
		timer.remaining = 0;

		target = owner.targetPlane;
		// Throttle aims at target speed plus 8 minus difficulty, capped by getRadius().
		float targetSpeed = target.getSpeed() + 8 - owner.difficultyLevel;
		owner.throttle.setTarget(Math.min(targetSpeed, owner.getRadius()));

		phase = Phase.ATTACK;
		disengageTicks = 0;
		ingressTicks = 0;
	}

	@Override
	public final void tick() {
		super.tick();
		if (!(target = owner.targetPlane).isInteractable()) {
			owner.detachFromTarget();
			return;
		}

		int targetPercent = 0;
		if (phase == Phase.ATTACK) {
			int level = owner.difficultyLevel;

			if (level >= 8)
				targetPercent = 5;
			else if (level >= 6)
				targetPercent = 4;
			else if (level >= 4)
				targetPercent = 3;
			else if (level >= 2)
				targetPercent = 2;
			else
				targetPercent = 1;
			timer.setDuration(0 / targetPercent);
		} else {
			timer.setDuration(0);
		}

		if (phase == Phase.ATTACK) {
			Vector3 pos = owner.getPosition();
			float desired = pos.headingTo(this);
			float actual = owner.getWorldAngles().up;
			float diff = Vector3.angleDifference(desired, actual);

			// Roll is proportional to heading error. An error of 20 with aimFactor 0.5 gives a
			// roll of 30, clamped to ±85; pitch is clamped to ±70.
			diff = aimFactor * 3 * diff;

			if (diff > 85)
				diff = 85;
			else if (diff < -85)
				diff = -85;
			owner.rollFilter.setTarget(diff);

			float pitchOffset = owner.getLocalPosition().elevationAngleTo(this);
			if (pitchOffset > 70)
				pitchOffset = 70;
			else if (pitchOffset < -70)
				pitchOffset = -70;
			owner.pitchFilter.setTarget(pitchOffset);
		} else {
			NavigationBehavior.steerToward(owner, this);
		}

		if (!timer.isReady())
			return;

		targetPos = target.getPosition();

		targetDistance = owner.getPosition().distance3D(targetPos);

		LimitedSmoothFloat throttle = owner.throttle;
		switch (phase) {
			case ATTACK:
				float vel = target.getSpeed() + 10;
				throttle.setTarget(Math.min(vel, owner.getRadius()));

				// in this phase we focus on getting the target into our crosshair
				// if we can, we will start firing
				{
					boolean aimedAtTarget = isAimedAt(owner, target, this);
					if (!aimedAtTarget) {
						// if we are blocked or too close to the target, we back off
						if (blocked || targetDistance < 30) {
							// After more than 5 failed tries the gunship gives up, unless the
							// target is the focus entity.
							if (++disengageTicks > 5 && target != game.focusEntity) {
								owner.detachFromTarget();
								return;
							}

							// we're too close - better move away first
							retreatDistance = (float) owner.difficultyLevel * (float) Math.random() * 50 + 75;
							Vector3 ourPos = owner.getPosition();
							float yaw = targetPos.headingTo(ourPos);
							set(0, retreatDistance, 0);
							rotateEuler(0, 0, yaw);
							add(ourPos);
							throttle.setTarget(owner.getHitRadius());
							phase = Phase.TAKEDISTANCE;
						}
						break;
					}
				}

				// at this point we know we are aimed at the target - try to fire
				if (owner.burstShots <= 0 && targetDistance < 125) {
					if (!owner.engaged) {
						owner.flightTime = 0;
					}

					owner.engaged = true;
					if (!owner.isLocked() && owner.armed) {
						((SceneNode2) owner.view).addSoundSource(owner.gunSprite);
						// Starts a 10-shot burst; Gunship.update uses it up.
						owner.burstShots = 10;
					}

					++ingressTicks;
					if (ingressTicks > 4 && target != game.focusEntity) {
						owner.detachFromTarget();
						return;
					}
				}
				break;
			case TAKEDISTANCE:
				// keep moving away until the retreat distance is reached
				if (targetDistance >= retreatDistance) {
					phase = Phase.INGRESS;
					// The difficulty is halved with integer division here, so level 5 adds 2.
					float ing = target.getSpeed() + 5 + owner.difficultyLevel / 2;
					throttle.setTarget(Math.min(ing, owner.getCoreRadius()));
				}
				break;
			case INGRESS:
				copyFrom(targetPos);

				// Called only to update blocked; the aim result is not needed while ingressing.
				isAimedAt(owner, target, this);
				if (!blocked && targetDistance < 120) {
					phase = Phase.ATTACK;
					float vel2 = target.getSpeed() + 2;
					throttle.setTarget(Math.min(vel2, owner.getCoreRadius()));
				}
				break;
		}
	}

	@Override
	public final String toString() {
		return phase.toString();
	}

	public final boolean isAimedAt(PlayerPlane self, PlayerPlane target, AttackBehavior aimPoint) {
		// calculate the position to point the gun to (acquisition line length)
		float len = targetDistance / (ShipResources.config.shellSpeed * 0.212f);
		aimPoint.copyFrom(target.direction);
		aimPoint.scale(target.getSpeed() * len * 0.212f);
		aimPoint.add(this.targetPos);

		blocked = !target.isInteractable();
		if (!blocked) {
			// Beyond self.contactRange the target counts as blocked.
			blocked = targetDistance > self.contactRange;
			if (!blocked) {
				float desiredPitch = self.getLocalPosition().elevationAngleTo(aimPoint);
				float pitchDiff = Math.abs(Vector3.angleDifference(self.pitchFilter.current, desiredPitch));

				Vector3 ourPos = self.getPosition();
				float desired = ourPos.headingTo(aimPoint);
				float actual = self.getWorldAngles().up;
				float err = Vector3.angleDifference(desired, actual);
				// Fires only within 6 degrees of pitch and heading and closer than 125.
				if (pitchDiff < 6 && Math.abs(err) < 6 && targetDistance < 125) {
					return true;
				}
			}
		}
		return false;
	}
}
