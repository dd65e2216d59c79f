/*
 * A gun mount that is a behaviour of its owner and turns without moving the owner. acquireTarget
 * picks a target and adds the behaviour. Each update then refreshes range, lead point and pitch,
 * turns the mount one step, and fires when the gun is aligned, inside an arc, past the aim delay
 * and reloaded. releaseTarget resets the mount and returns false, which is how update ends the
 * behaviour. Each shot reuses the muzzle vector and one flash node on the barrel.
 */
package app.game.weapons;

import java.util.ArrayList;

import angles.Range;
import assets.AssetLookup;
import camera.TargetingCam;
import flight.game.ShipResources;
import game.weapon.Seashell;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Behaviour;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.SmoothFloat;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import scene.EntityHost;
import timing.CooldownTimer;

/**
 * A gun mounted on a vehicle. It runs as one of the owner's behaviours while it has a target:
 * the mount turns towards the lead point, never through the dead arc, the barrel elevates, and
 * whenever the gun is aligned, inside one of its arcs and the fire timer is ready, a projectile
 * leaves the muzzle. The behaviour ends when the target is lost or out of range.
 */
public class GunTurret extends Behaviour
{
	/** bearings relative to the bow in which the gun may fire; empty means all round */
	public final ArrayList<Range> arcs = new ArrayList<Range>(2);
	/** bearings the mount must never turn through, or null */
	public Range deadArc = null;

	/** the mount node, a child of the owner's node */
	public final EntityHost mount;
	/** the node that elevates: the barrel, or the mount itself when there is no barrel */
	public final EntityHost barrelNode;
	public final TargetingCam targetingCam;
	/** muzzle flash light, shown for a moment after each shot */
	public final SceneNode flash = new SceneNode();
	/**
	 * Milliseconds left before update hides the flash; 0 or less means no countdown.
	 */
	public int flashTime = 0;

	public ViewEntity target = null;
	/**
	 * Distance from the mount to the target.
	 */
	public float targetRange;
	/**
	 * Distance from the mount to the lead point; it sets the barrel elevation.
	 */
	public float targetDistance;
	public final Vector3 aimPoint = new Vector3();
	public float projectileSpeed;
	public float fireRange;
	public int damage;

	public float minPitch = 0;
	public float restPitch = 0;
	public float maxPitch = 20;
	/** degrees the mount turns per 60th of a second */
	public float turnSpeed;
	public final float restHeading;
	/** mount bearing relative to the bow */
	public float azimuth;
	/**
	 * Smooths the barrel pitch toward its target at rate 10.
	 */
	public final SmoothFloat pitchController;

	public final CooldownTimer fireTimer;
	/**
	 * Runs for half the reload time, the wait between taking a target and the first shot.
	 */
	public final CooldownTimer aimTimer;
	/**
	 * True from acquisition until the aim timer first reports ready.
	 */
	public boolean aiming = false;
	public boolean firing = false;
	/**
	 * When false, no camera shots are started for aiming or firing.
	 */
	public boolean effectsEnabled = true;

	/**
	 * Muzzle position in the barrel's frame, one unit along its second axis.
	 */
	public final Vector3 muzzleOffset = new Vector3(0, 1, 0);
	public final Vector3 muzzle = new Vector3();

	/**
	 * @param owner      the vehicle carrying the gun
	 * @param model      the mount model; a barrel model of the same name plus "barrel" is loaded
	 *                   when barrelOff is given
	 * @param mountPos   mount position on the owner
	 * @param barrelOff  barrel position on the mount, or null
	 * @param heading    rest bearing of the mount relative to the bow
	 * @param reloadMs   time between shots
	 * @param range      firing range
	 * @param damage     damage of each projectile
	 * @param turnSpeed  degrees the mount turns per 60th of a second
	 */
	public GunTurret(ViewEntity owner, String model, Vector3 mountPos, Vector3 barrelOff, float heading, float reloadMs,
					 float range, int damage, float turnSpeed)
	{
		super(owner);

		// The mount is loaded from the game's scene, placed at mountPos, set to the rest heading,
		// and made a child of the owner's node.
		SceneRenderer r = (SceneRenderer) game.scene;
		SceneNode2 node = r.loadModel(model, null, null);
		node.position.copyFrom(mountPos);
		node.rotation.up = heading;
		((SceneNode2) owner.view).attach(node);
		mount = node;

		if (barrelOff != null)
		{
			// The barrel model name comes from the mount name: "raw/ncarolgun_obj" gives
			// "raw/ncarolgunbarrel_obj".
			SceneNode2 barrel = r.loadModel(model.replace("_obj", "barrel_obj"), null, null);
			barrel.position.copyFrom(barrelOff);
			node.attach(barrel);
			barrelNode = barrel;
		}
		else
			barrelNode = node;

		// The mount starts at rest, so the first turn is measured from the rest heading.
		restHeading = azimuth = heading;
		fireRange = range;
		this.damage = damage;
		this.turnSpeed = turnSpeed;
		projectileSpeed = ShipResources.config.shellSpeed;

		fireTimer = new CooldownTimer((int) reloadMs);
		// A reload of 4000 ms gives an aim delay of 2000 ms.
		aimTimer = new CooldownTimer((int) (reloadMs / 2));

		pitchController = new SmoothFloat(owner, 10);

		targetingCam = new TargetingCam(owner);
		// The camera tracks the mount at distance 14. Subjects and setups are set later when
		// aiming or firing starts.
		targetingCam.follow(mount, 14f);
	}

	/** takes the given entity as target when it is in range and arc and nearer than the current one **/
	public void acquireTarget(ViewEntity entity)
	{
		// Offering the current target again does not restart the aim delay.
		if (entity == target)
			return;

		Vector3 pos = ((SceneNode2) mount).getWorldPosition();
		float dist = pos.distance3D(entity.getPosition());
		if (dist > fireRange)
			return;
		// A live current target is kept unless the new one is strictly nearer.
		if (target != null && target.isInteractable() && dist >= pos.distance3D(target.getPosition()))
			return;
		// The bearing is relative to the bow: a heading of 30 on an owner heading 350 gives -320,
		// which normalizes to 40.
		if (!inArcs(Vector3.normalizeDegrees(pos.headingTo(entity.getPosition()) - owner.getWorldHeading())))
			return;

		target = entity;
		aiming = true;
		// Restarting the aim timer is what delays the first shot at a new target.
		aimTimer.restart(aimTimer.period);
		if (effectsEnabled)
			startAimEffect();
		owner.addBehaviour(this);
	}

	@Override
	public boolean update()
	{
		// The flash is counted down first, so it can expire even on the frame the target is
		// released.
		if (flashTime > 0 && (flashTime -= game.frameMillis) <= 0)
			hideFlash();

		final ViewEntity t = target;
		// With no target, a target that is no longer interactable, or an inactive owner, the gun
		// releases and returns false.
		if (t == null || !t.isInteractable() || !owner.isActive())
			return releaseTarget();

		updateTargetRange();
		if (targetRange > fireRange)
			return releaseTarget();

		Vector3 pos = ((SceneNode2) mount).getWorldPosition();
		float bearing = Vector3.normalizeDegrees(pos.headingTo(aimPoint) - owner.getWorldHeading());
		boolean inArc = inArcs(bearing);
		// Out of arc the mount turns back toward its rest heading instead of the target.
		boolean aligned = turnTo(inArc ? bearing : restHeading);
		((SceneNode2) barrelNode).rotation.east = Vector3.normalizeDegrees(pitchController.current);

		// Out of arc the gun keeps its target, which may still come round into the arc.
		if (!inArc)
		{
			stopFiring();
			return true;
		}

		if (aiming)
		{
			// Once the aim timer is ready aiming ends, but that frame does not fire.
			aiming = !aimTimer.isReady();
			return true;
		}

		// Fires only when the mount is aligned and the reload timer is ready; the timer sets the
		// pace of later shots.
		if (aligned && fireTimer.isReady())
			fire();

		return true;
	}

	/** computes range, lead point and barrel elevation for a shell that arcs onto the target **/
	public void updateTargetRange()
	{
		Vector3 p = ((SceneNode2) mount).getWorldPosition();
		Vector3 cp = target.getPosition();
		targetRange = p.distance3D(cp);

		// lead the target by its travel during the shell's flight
		final float lead = 0.212f;
		aimPoint.copyFrom(target.direction);
		// The lead constant is divided and then multiplied back, so the offset is speed × range /
		// projectileSpeed. A target at speed 10 and range 800, with a shell speed of 400, is led
		// by 20 units.
		aimPoint.scale(target.getSpeed() * targetRange / (projectileSpeed * lead) * lead);
		aimPoint.add(cp);
		targetDistance = p.distance3D(aimPoint);

		// the farther the target, the higher the barrel
		float pitch = minPitch + (maxPitch - minPitch) * Math.min(1, targetDistance / fireRange);
		pitchController.setTarget(pitch);
	}

	/** camera looking past the gun at its new target **/
	public void startAimEffect()
	{
		targetingCam.setup(30, 5f, "Gun aiming");
		targetingCam.subject = target.getNode();
		game.director.add(targetingCam);
	}

	/** camera looking past the gun as it opens fire **/
	public void startFireEffect()
	{
		targetingCam.setup(20, 5f, "Gun firing");
		targetingCam.subject = target.getNode();
		game.director.add(targetingCam);
	}

	public void playFireSound(Vector3 pos)
	{
		// A random playback rate between 0.9 and 1.1, so repeated shots do not sound the same.
		float rate = 0.9f + (float) (Math.random() * 0.2f);
		((SceneRenderer) game.scene).playSoundAt(pos.clone(), AssetLookup.lookup("rec_16inchgun.wav"), rate, 600, true);
	}

	/** a shell fired at the aim point **/
	public GameEntity createProjectile(Vector3 pos, Vector3 dir, float azimuth1, float azimuth2)
	{
		// The aim point goes in the dir slot, with the mount's world heading and the current
		// pitch.
		return new Seashell(owner, pos, dir, azimuth1, azimuth2, projectileSpeed, damage);
	}

	/** colours and sizes the muzzle flash; returns how long it shows in ms **/
	public int configureFlash(SceneNode model)
	{
		model.color.set(3f, 2f, 0.8f, 1f);
		model.scale = 20;
		// The flash shows for 150 ms; fire stores this in flashTime.
		return 150;
	}

	/**
	 * Called once when a run of shots starts, from fire.
	 */
	public void onFireStart()
	{
	}

	/**
	 * Called once when a run of shots ends, from stopFiring.
	 */
	public void onFireStop()
	{
	}

	public final boolean inArcs(float bearing)
	{
		// A gun with no arcs may fire in any direction.
		if (arcs.isEmpty())
			return true;
		for (int i = 0; i < arcs.size(); i++)
			if (arcs.get(i).contains(bearing))
				return true;
		return false;
	}

	/** turns the mount one step towards the bearing; returns whether it points there **/
	public final boolean turnTo(float bearing)
	{
		// This is the signed difference from the current azimuth to the bearing.
		float diff = Vector3.angleDifference(bearing, azimuth);
		// Going the short way through the dead arc is not allowed, so the mount goes round.
		if (deadArc != null && diff != 0)
		{
			// The entry is how far the mount can turn toward the target before reaching the dead
			// arc. Example: azimuth 100, bearing 250, dead arc 136 to 224. The difference is +150
			// and the entry is 36, so the difference becomes -210 and the mount goes round through
			// 0.
			float entry = diff > 0 ? Vector3.normalizeDegrees(deadArc.from - azimuth)
				: Vector3.normalizeDegrees(azimuth - deadArc.to);
			if (entry <= Math.abs(diff))
				diff -= Math.signum(diff) * 360;
		}

		// The step is turnSpeed times 60 per second. At 0.2 and 60 fps that is 0.2 degrees a
		// frame.
		float step = turnSpeed * 60 * game.frameSeconds;
		// Within one step the mount snaps to the bearing, so it never overshoots.
		if (Math.abs(diff) <= step)
			azimuth = bearing;
		else
			azimuth = Vector3.normalizeDegrees(azimuth + Math.signum(diff) * step);
		((SceneNode2) mount).rotation.up = azimuth;

		// Aligned means the remaining difference, measured before this step, is within one step or
		// 2 degrees.
		return Math.abs(diff) <= Math.max(step, 2);
	}

	public final void fire()
	{
		((SceneNode2) barrelNode).worldTransformTo(muzzleOffset, muzzle);
		float heading = Vector3.normalizeDegrees(owner.getWorldHeading() + azimuth);
		GameEntity shot = createProjectile(muzzle, aimPoint, heading, pitchController.current);
		shot.target = target;
		// Shells go into the far entity list.
		game.farEntities.add(shot);
		playFireSound(muzzle);

		// Hiding first removes the previous flash, so the node is never on the barrel twice.
		hideFlash();
		flash.position.copyFrom(muzzleOffset);
		flashTime = configureFlash(flash);
		((SceneNode2) barrelNode).addNode(flash);

		// Only the first shot of a run triggers onFireStart and the firing camera; stopFiring
		// resets this.
		if (!firing)
		{
			firing = true;
			onFireStart();
			if (effectsEnabled)
				startFireEffect();
		}
	}

	public final void stopFiring()
	{
		if (firing)
		{
			firing = false;
			onFireStop();
		}
	}

	public final void hideFlash()
	{
		ArrayList nodes = ((SceneNode2) barrelNode).nodes;
		// The barrel's node list may be null if nothing has ever been attached to it.
		if (nodes != null)
			nodes.remove(flash);
		flash.enabled = false;
	}

	/** drops the target and ends the behaviour **/
	public final boolean releaseTarget()
	{
		target = null;
		aiming = false;
		stopFiring();
		hideFlash();
		// Returning false lets update end the behaviour with this call's result. The barrel eases
		// back to its rest pitch.
		pitchController.setTarget(restPitch);
		return false;
	}
}
