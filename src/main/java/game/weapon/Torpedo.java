/*
 * Models a torpedo that starts attached to a ViewEntity platform. release moves it into world
 * space, adds it to farEntities and switches it to DROPPING. In DROPPING, a fall that speeds up
 * ends at the surface: where ShipResources.isSolidAt fails it spawns an impact and removes itself,
 * and otherwise it splashes and calls launch, which sets RUNNING. In RUNNING it counts down its
 * lifetime, keeps a particle trail between two side offsets and, once inactive, keeps up to 24
 * trail segments before removing itself.
 */
package game.weapon;

import app.flight.ui.Game;
import app.fleet.CargoShip;
import app.game.weapons.TurnController;
import assets.AssetLookup;
import effects.Engine;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.R;
import passes.ParticleBatchRenderer;
import timing.CooldownTimer;

/**
 * State machine: DROPPING falls to the surface and then either launches into RUNNING or is
 * removed. LAUNCHING runs until tubeTravel passes 2.8.
 */
public class Torpedo extends ViewEntity {
  /**
   * The drop speed starts at 4 and is raised toward 20 while in DROPPING.
   */
  public float fallSpeed = 4;
  /**
   * Raised toward 40 and fed to the throttle in LAUNCHING.
   */
  public float tubeSpeed = 10;
  /**
   * Used in LAUNCHING; once past 2.8 the torpedo either is released or launches.
   */
  public float tubeTravel = 0;
  public final TurnController wobble = new TurnController(this, 5);
  /**
   * Each time it is ready in RUNNING, the trail slot is reallocated.
   */
  public final CooldownTimer emitTimer = new CooldownTimer(1000);
  public final ParticleBatchRenderer emitter = ParticleBatchRenderer.instance;
  /**
   * Null until first allocated; the slot is passed back into allocateSlot and freed in deactivate.
   */
  public ParticleBatchRenderer.ParticleSlot trail;
  /**
   * Counts trail emits after the torpedo is no longer active; at 24 it is removed.
   */
  public int trailLength = 0;
  /**
   * The two points .5 to each side of the model, turned into world positions to form the trail's
   * edges.
   */
  public final Vector3 leftOffset = new Vector3(-.5f, 0, 0);
  public final Vector3 rightOffset = new Vector3(.5f, 0, 0);
  public final Vector3 leftPos = new Vector3(), rightPos = new Vector3();
  /**
   * Counted down by frameMillis in RUNNING, so 40000 allows about 40 s of running.
   */
  public int lifetime = 40000;

  public Torpedo(GameEntity parent) {
    super(parent, ((SceneRenderer) Game.world.scene)
        .loadModel("raw/torpedo_obj", null, null));

    // release needs the platform's scene node to convert positions, so a parent without a view is
    // rejected.
    if (!(parent instanceof ViewEntity)) {
      throw new RuntimeException("Must have visual platform.");
    }

    ((SceneNode2) view).cullDistance = 85;
    ((SceneNode2) view).texture = sideIndex == 0 ? ShipResources.usnShip : ShipResources.ijnShip;

    name = MessageQueue.formatString(null, R.string.weapon_torpedo, null);
  }

  @Override
  public final boolean isAlwaysUpdated() {
    return true;
  }

  public State state = State.DROPPING;

  @Override
  public final void deactivate() {
    // The trail slot is freed before the base deactivate runs.
    emitter.freeSlot(trail);
    super.deactivate();
  }

  @Override
  public final void initialize() {
    // Health is four times the configured torpedoHealth.
    setHealth(4 * ShipResources.config.torpedoHealth);
  }

  @Override
  public final boolean update() {
    switch (state) {
      case DROPPING:
        // The wobble target is set to -10 on every DROPPING update, so any target set in release
        // is replaced here.
        wobble.setTarget(-10);
        ((SceneNode2) view).rotation.north = wobble.current;

        // The fall speed grows at 70 per second and stops once it reaches 20. It can overshoot;
        // for example, 19.5 plus one 60 fps step gives about 20.67.
        if (fallSpeed < 20) {
          fallSpeed += 70 * game.frameSeconds;
        }

        ((SceneNode2) view).position.up -= fallSpeed * game.frameSeconds;

        // On crossing below 0 the torpedo either ends or launches in this same update.
        if (((SceneNode2) view).position.up < 0) {
          Vector3 pos = getPosition();
          if (!ShipResources.isSolidAt(pos)) {
            Engine.getInstance().spawnImpact(1, getLocalPosition());
            game.farEntities.remove(this);
            return false;
          } else {
            Engine.getInstance().spawnSplash(4, pos);
            launch();
          }
        }
        return true;

      case LAUNCHING:
        // From 10 at 50 per second, tubeSpeed reaches 40 after about .6 s.
        if (tubeSpeed < 40) {
          tubeSpeed += 50 * game.frameSeconds;
          throttle.snapTo(tubeSpeed);
        }

        // This sums the move step length per update without scaling by frame time, so it depends
        // on the frame rate.
        tubeTravel += moveStep.length();
        // Still above the surface means the torpedo is released and drops; at or below it, the
        // torpedo starts running.
        if (tubeTravel > 2.8f) {
          if (getLocalPosition().up > 0) {
            release();
          } else {
            launch();
          }
        }
        return true;

      case RUNNING:
        // At 60 fps with about 16 ms per frame, 40000 ms lasts about 2500 updates.
        if (lifetime < 0) {
          throttle.snapTo(0);
          die();
        } else {
          lifetime -= game.frameMillis;
        }

        // After death, removal waits until there is no trail or 24 segments have been emitted, so
        // the wake can finish.
        if (!isActive() && (trail == null || trailLength >= 24)) {
          game.farEntities.remove(this);
          return false;
        }

        boolean emitParticle = emitTimer.isReady();
        if (emitParticle) {
          if (!isActive()) {
            trailLength++;
          }
          trail = emitter.allocateSlot(trail);
        }

        if (trail != null) {
          // Once the torpedo is inactive, leftPos and rightPos keep their last values, so the
          // trail ends where the torpedo stopped.
          if (isActive()) {
            ((SceneNode2) view).worldTransformTo(leftOffset, leftPos);
            ((SceneNode2) view).worldTransformTo(rightOffset, rightPos);
          }
          emitter.updateSlotGeometry(trail, leftPos, rightPos);
        }
        break;
    }
    return true;
  }

  public final void release() {
    // With no parent node the torpedo is already free, so a second release does nothing.
    if (((SceneNode2) view).parent == null) {
      return;
    }

    GameEntity platform = parent;

    // Reinitialize the local space by the current world space.
    ((SceneNode2) platform.getNode()).worldTransformTo(((SceneNode2) view).position,
        ((SceneNode2) view).position);
    ((SceneNode2) view).rotation.copyFrom(((SceneNode2) view).getWorldRotation());

    ((SceneNode2) view).parent.detach(view);
    game.farEntities.add(this);

    // The torpedo starts with the platform's current speed.
    float currentSpeed = platform.getSpeed();
    throttle.snapTo(currentSpeed);
    wobble.snapTo(((SceneNode2) view).rotation.north);
    if (wobble.current >= 0) {
      wobble.setTarget(0);
    }

    state = State.DROPPING;
  }

  public final void launch() {
    // Both rotation components are zeroed, and the torpedo starts .5 below the surface.
    getRotation().east = (getRotation().north = 0);
    getLocalPosition().up = -.5f;
    float speed = ShipResources.config.torpedoSpeed;
    throttle.snapTo(speed);
    // Running speed comes from the configured torpedoSpeed.
    state = State.RUNNING;
  }

  @Override
  public final void attack(GameEntity attacker) {
    // An inactive torpedo ignores hits, so it cannot be damaged or reported a second time.
    if (!isActive()) {
      return;
    }
    applyDamage(attacker);

    Vector3 myPos = getPosition();
    Engine.getInstance().spawnSplash(20, myPos);
    // The explosion is size 8, larger than the bomb's 6.
    Engine.getInstance().spawnExplosion(attacker.getNode(), getPosition(), 8);
    ((SceneRenderer) game.scene).playSoundAt(getPosition(), AssetLookup.lookup("rec_explosion.wav"), .6f, 300, true);

    // The prefix appears only when the torpedo and the attacker are both on the playerSide side.
    boolean friendlyFire = game.playerSide == sideIndex && attacker.sideIndex == game.playerSide;
    StringBuilder msg = new StringBuilder();
    if (friendlyFire) {
      msg.append(MessageQueue.formatString(null, R.string.friendly_fire, null)).append("\n");
    }
    msg.append(attacker.getFullName())
        .append("\n").append(MessageQueue.formatString(null, R.string.hit_by_torpedo, null));
    MessageQueue.instance.showMessageText(null, msg.toString(), 1, 2);

    // The throttle is stopped and the torpedo dies, after which RUNNING only finishes the trail.
    throttle.snapTo(0);
    die();
  }

  @Override
  public final int getAttackPower(GameEntity target) {
    // Only a CargoShip takes damage from a torpedo.
    if (!(target instanceof CargoShip)) {
      return 0;
    } else {
      return ShipResources.config.torpedoDamage;
    }
  }

  public enum State {
    RUNNING, DROPPING, LAUNCHING
  }
}
