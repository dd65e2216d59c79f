/*
 * Ground tank entity whose movement comes from a ContextBehavior blended into a BlendedSteering
 * model. Each update blends the model and turns it into a heading target for headingControl and a
 * throttle target; move then writes that heading into the rotation before the base move. A turret
 * with its own TurretController and an optional mounted gun react to impacts, and activate and
 * deactivate keep the per-side tank count in the shared config in step.
 */
package game.tank;

import ai.PlayerPlane;

import app.game.weapons.AAGun;
import app.game.weapons.FlakGun;
import app.game.weapons.TurnController;

import app.steering.BlendedSteering;
import app.steering.ContextBehavior;

import app.tank.TankDepot;

import camera.BaseCam;
import camera.OrbitCam;

import effects.Engine;

import flight.game.ShipResources;

import game.mission.AircraftConfig;

import gameentity.ShipPart;

import math.geometry.Vector3;

import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

import nl.veltabex.core.steering.ContextLayer;

import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Texture;

import angles.Range;

public class Tank extends ShipPart {

	public final TurnController headingControl = new TurnController(this, 25.0f);
	public AAGun mountedGun = null;
	public final SceneNode2 turret;
	public final TurretController turretController;

	public Tank(GameEntity parent) {
		super(parent, null);
		ContextBehavior contextBehavior = new ContextBehavior(this);
		model = new BlendedSteering();
		contactRange = 100.0f;			
		ContextLayer layer = new ContextLayer(this, true, 10.0f, ShipPart.class, -1);
		throttle.speed = 40.0f;
		name = "Tank";		

		// Side 0 uses one texture and every other side the other, for both body and turret.
		Texture texture = (sideIndex == 0 ? ShipResources.shermanTexture : ShipResources.tankJpTexture);
		SceneNode2 body = ((SceneRenderer)this.renderer).loadModel("raw/tanknew_obj", null, texture);
		view = body;
		body.cullDistance = 700.0f;
		
		texture = (sideIndex == 0 ? ShipResources.shermanTexture : ShipResources.tankJpTexture);		
		turret = ((SceneRenderer)renderer).loadModel("raw/tankturret_obj", null, texture);
		turret.cullable = true;
		turret.cullDistance = 220.0f;
		((SceneNode2) view).attach(turret);
		turretController = new TurretController(this, turret);
		
		contextBehavior.configure(layer, 6.0f, 0.4f, 0.8f, 2.0f, 0.5f, 1.0f);		
		contextBehavior.headingFactor = 0.4f;
		// register the behavior with the steering only once
		if (!contextBehavior.enabled) {
			contextBehavior.enabled = true;
			model.dirty = true;
			model.behaviors.add(contextBehavior);
		}
		contextBehavior.blendWeight = 2.0f;
	}

	@Override
	public final void move() {
		// Written before the base move rebuilds the direction, so the heading takes effect this
		// refresh.
		getRotation().up = headingControl.current;
		super.move();
	}
	
	@Override
	public final void onImpact(GameEntity other, float distance) {
		super.onImpact(other, distance);
		if (other.sideIndex == sideIndex) return;
		// Another tank or depot replaces the turret target only if it is not already the target,
		// is within 100 and is closer than the current one; with no target, 999999 acts as no
		// limit. Example: with the current target at 80, a contact at 60 takes over and one at 90
		// does not.
		if (other != turretController.targetEntity && (other instanceof Tank || other instanceof TankDepot)) {
			if (distance<=100.0f && distance<(turretController.targetEntity == null ? 999999.0f : turretController.owner.getPosition().distance2D(turretController.targetEntity.getPosition()))) {
				turretController.setTarget((ViewEntity)other);
			}
		}
		// The mounted gun, when present, is pointed only at player planes.
		if (mountedGun!=null && other instanceof PlayerPlane) {
			mountedGun.acquireTarget((ViewEntity) other);
		}
	}
	
	@Override
	public final void deactivate() {
		// Each activate adds one and each deactivate removes one from tankCount for this side, so
		// the two calls must stay paired.
		ShipResources.config.tankCount[sideIndex]--;
		super.deactivate();
	}

	@Override
	public final void initialize() {
		setHealth(ShipResources.config.tankHealth);
	}
	
	@Override
	public final boolean update() {
		if (!super.update()) return false;
		model.blend();
		headingControl.setStartAndBlend(Vector3.ZERO.headingTo(model), model.factor);
		throttle.setStartAndBlend(model.weight*ShipResources.config.tankSpeed, model.factor);
		// With no active action the throttle target is forced to zero, so the tank idles even if
		// the blended weight is not zero.
		if (actions.active() == null) {
			throttle.setTarget(0.0f);
		}
		return true;
	}

	@Override
	public final BaseCam getCamera() {
		OrbitCam cam = new OrbitCam(this);
		cam.follow(view, 16.0f);
		cam.setup(0,4.0f,"observer");		
		return cam;
	}

	public final void attachGun(boolean shortRange) {
		Vector3 mountPos = new Vector3(-0.321f,-0.38f,1.875f);
		AircraftConfig config = ShipResources.config;
		float weaponRange = shortRange ? config.tankFlakRange : config.tankAaRange;
		// contactRange widens with the gun; a weapon range of 300 gives 375.
		contactRange = 75.0f + weaponRange;
		mountedGun = shortRange ? new FlakGun(this, "raw/tankaa_obj", mountPos, null, 0.0f, weaponRange, 1) :
			new AAGun(this, "raw/tankaa_obj", mountPos, null, 0.0f,weaponRange, shortRange ? config.flakGunDamage : config.aaDamage);
		// A single 0 to 359 arc lets the gun cover nearly the whole circle.
		mountedGun.arcs.add(new Range(0.0f,359.0f));
		addBehaviour(mountedGun);
	}

	@Override
	public final void activate() {
		ShipResources.config.tankCount[sideIndex]++;
		super.activate();
	}

	@Override
	public final void die() {
		super.die();
		Engine.getInstance();
		Vector3 position = getPosition();
		Engine.getInstance().spawnExplosion(null, position, 3.0f);
		game.nearEntities.remove(this);
	}

	@Override
	public final float getRadius() {
		return ShipResources.config.tankSpeed;
	}
	
}
