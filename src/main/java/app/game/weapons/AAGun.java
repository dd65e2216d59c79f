/*
 * Runs an anti-aircraft turret on top of GunTurret. The constructor fixes the pitch range, the
 * turn speeds, the projectile speed from config and a following aim camera. Each update first
 * rescales the fire and aim timers from the side's tier, then runs the base turret logic only
 * while combat is enabled. updateTargetRange leads the target, turns the lead point into a pitch
 * with tier-scaled random error and hands it to the pitch controller. onFireStart and onFireStop
 * attach and remove the shot sound on the mount, and createProjectile spawns Shell objects.
 */
package app.game.weapons;

import java.util.ArrayList;

import assets.AssetLookup;
import camera.AimCam;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Sprite;
import game.weapon.Shell;

/**
 * An automatic gun
 */
public class AAGun extends GunTurret
{
	/**
	 * Static scratch vector shared by every instance and subclass; createProjectile overwrites it
	 * on each call.
	 */
	public final static Vector3 TMP_VECTOR = new Vector3();
	public final AimCam       aimCam;
	public Sprite shotSound;
	/**
	 * Extra flight time added to the lead; it stays 0 here, while FlakGun re-randomizes it before
	 * each range update.
	 */
	public float   spreadOffset = 0;

	/**
	 * Construct an AA Gun.
	 * @param owner     the vehicle carrying the gun
	 * @param model     the model name
	 */
	public AAGun(ViewEntity owner, String model, Vector3 mountPos, Vector3 barrelOff, float heading, float range, int damage)
	{
		super(owner, model, mountPos, barrelOff, heading, 0, range, damage, 0.02f);

		aimCam = new AimCam(owner);
		targetingCam.leadFactor = 0.1f;
		aimCam.follow(mount, 14f);

		projectileSpeed = ShipResources.config.aaSpeed;

		shotSound = ((SceneRenderer) this.game.scene).createSoundSource(AssetLookup.lookup("rec_mgun.wav"), 0.6f, 1.2f, 100.0f);
		minPitch = 0;
		restPitch = 0;
		maxPitch = 85;

		pitchController.speed = 50;
		turnSpeed = 1.3f;

		((SceneNode2) mount).cullDistance = ((SceneNode2) barrelNode).cullDistance = 200;
		((SceneNode2) mount).pickable = false;

		effectsEnabled = false;
	}

	@Override
	public final boolean update()
	{
		updateCooldowns();
		// Cooldowns are refreshed even with combat off; the && skips super.update entirely in that
		// case.
		return ShipResources.config.combatEnabled && super.update();
	}

	@Override
	public void updateTargetRange()
	{
		Vector3 p, cp;
		p = ((SceneNode2)mount).getWorldPosition();
		cp = target.getPosition();

		targetRange = p.distance3D(cp);

		float lead = 0.212f;

		// predict target position
		aimPoint.copyFrom(target.direction);
		// The lead works out to speed × (range / projectileSpeed + spreadOffset × 0.212); for
		// example, range 100, projectileSpeed 50, target speed 10 and offset 0 put the aim point
		// 20 units ahead.
		aimPoint.scale(target.getSpeed() * (targetRange / (projectileSpeed * lead) + spreadOffset) * lead);
		aimPoint.add(cp);

		// get the range to the aimpoint
		targetDistance = p.distance3D(aimPoint);

		// atan2 of distance over height drop gives the angle from vertical, and ×57.3 − 90 turns
		// it into elevation in degrees; an aim point level with the mount gives 90 − 90 = 0.
		float fromVertical = (float) Math.atan2(targetDistance, p.up - aimPoint.up);
		float desiredAngle = 57.3f * fromVertical - 90;

		// add a random misalignment depending on the tier
		float error = getTier() * 0.5f;

		// Uniform error in [−error, error); tier 2 gives ±1 degree.
		desiredAngle += error * 2 * (float) Math.random() - error;

		// clamp
		if (desiredAngle < minPitch)
			desiredAngle = minPitch;
		else if (desiredAngle > maxPitch)
			desiredAngle = maxPitch;

		desiredAngle %= 360;
		if (desiredAngle < 0) desiredAngle += 360;

		pitchController.setTarget(desiredAngle);
	}

	@Override
	public final void startAimEffect()
	{
		aimCam.setup(30, 5f, "AA Gun aiming");
		game.director.add(aimCam);
	}

	@Override
	public final void startFireEffect()
	{
		targetingCam.setup(20, 5f, "AA Gun firing");
		targetingCam.subject = target.getNode();
		targetingCam.leadFactor = 0.1f;
		game.director.add(targetingCam);
	}

	@Override
	public final void playFireSound(Vector3 pos)
	{

	}

	@Override
	public GameEntity createProjectile(Vector3 pos, Vector3 dir, float azimuth1, float azimuth2)
	{
		TMP_VECTOR.set(azimuth2, 0, azimuth1);
		Shell shell = new Shell(owner, pos, TMP_VECTOR, fireRange, projectileSpeed, 0.9f, damage);
		shell.name = "AA gunfire";
		return shell;
	}

	@Override
	public final int configureFlash(SceneNode model)
	{
		model.color.set(3f, 1f, 0f, 1f);
		model.scale = 1.0f;

		return 100;
	}

	@Override
	public final void onFireStart()
	{
		((SceneNode2) mount).addSoundSource(shotSound);
	}

	@Override
	public final void onFireStop()
	{
		ArrayList<?> listeners = ((SceneNode2) mount).soundSources;
		if (listeners != null)
			listeners.remove(shotSound);
	}

	public void updateCooldowns()
	{
		// Tier 0 gives 200 and tier 4 gives 300, applied to both timers alike.
		int delay = 200 + getTier() * 25;
		fireTimer.setDuration(delay);
		aimTimer.setDuration(delay);
	}

	public int getTier()
	{
		// Friendly and enemy guns read separate tiers, decided by whether the owner's side matches
		// the player's.
		return owner.sideIndex == game.playerSide ? ShipResources.config.aaTierFriendly : ShipResources.config.aaTierEnemy;
	}
}
