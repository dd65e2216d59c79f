/*
 * Implements a straight-flying gunfire round and is the base class of FlakShell. The constructor
 * places the sprite at the muzzle, jitters the aim, sizes the sprite and sets a fixed velocity in
 * moveStep. move skips its first call and then adds moveStep times frame time to the position.
 * update adds up the distance flown, calls the onExpire hook and removes the shell past maxRange,
 * and spawns a splash or impact if it goes below height 0. attack shows a hit flash and plays a
 * hit sound, and getAttackPower adds a bonus for player shots against enemy planes.
 */
package game.weapon;

import app.flight.ui.PulseAnimation;
import assets.AssetLookup;
import effects.Engine;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import ai.PlayerPlane;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ScaledEntity;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.R;

public class Shell extends ScaledEntity {
  public final RenderItem body;
  public float flightSpeed = ShipResources.config.shellSpeed;
  /**
   * The constructor always overwrites this default.
   */
  public float maxRange = 200;
  public float travelled = 0;
  public int damage;
  public RenderItem trail = null;
  /**
   * true only until the first move call, which clears it and returns without moving.
   */
  public boolean armed = true;
  /**
   * A static scratch vector reused by every shell's move.
   */
  public static final Vector3 scratch = new Vector3();

  public Shell(GameEntity parent, Vector3 pos, Vector3 rotation, float maxRange,
      float launchSpeed, float sprSize, int damage) {
    super(parent);

    this.damage = damage;
    this.trail = createSprite(ShipResources.expSprite, null);
    this.maxRange = maxRange;

    // trail and body are the same sprite, so resizing trail in update also changes the body.
    body = this.trail;
    body.copyFrom(pos);

    Vector3 v = new Vector3();
    v.copyFrom(rotation);

    // The player-focused entity's shots are tighter. Each axis gets an offset in [-spread/2,
    // spread/2), for example [-.6, .6) for other shooters.
    float spread = (parent == game.focusEntity) ? .3f : 1.2f;
    float spreadOffset = -(spread / 2);
    v.offset((float) Math.random() * spread + spreadOffset, (float) Math.random() * spread + spreadOffset,
        (float) Math.random() * spread + spreadOffset);

    // Shots from the focused entity get a smaller sprite, .35 against .55.
    if (parent == game.focusEntity) {
      body.width = .35f;
      body.height = .35f;
    } else {
      body.width = .55f;
      body.height = .55f;
    }

    // This overwrites the field initializer. For example, launchSpeed 100 gives 21.2 units per
    // second.
    flightSpeed = launchSpeed * .212f;

    // The velocity starts with length flightSpeed along the second axis and is then turned by the
    // jittered rotation.
    moveStep.set(0, flightSpeed, 0);
    moveStep.rotateBy(v);

    name = MessageQueue.formatString(null, R.string.weapon_gunfire, null);
  }

  @Override
  public final void move() {
    if (armed) {
      armed = false;
      return; // Give us one update cycle before the render transform matters.
    }
    // The step is moveStep times frame time; for example, a speed of 21.2 at .016 s moves about
    // .34 units.
    Vector3 v = scratch;
    v.copyFrom(moveStep);
    v.scale(game.frameSeconds);
    body.add(v);
  }

  @Override
  public final Vector3 getLocalPosition() {
    return body;
  }

  @Override
  public final void deactivate() {
    super.deactivate();
    removeSprite(trail);
  }

  @Override
  public final boolean update() {
    if (parent.isUnderPlayerControl()) {
      // The sprite grows with distance; for example, after 150 units its size is .35 + .2 = .55.
      float depth = .35f + travelled / 750.f;
      trail.width = depth;
      trail.height = depth;
    }

    // travelled is integrated from flightSpeed and frame time, not from actual displacement.
    travelled += flightSpeed * game.frameSeconds;

    // onExpire runs before removal, so a subclass can still read the final position.
    if (travelled > maxRange) {
      onExpire();
      game.farEntities.remove(this);
      return false;
    }

    Vector3 pos = body;

    // The height is clamped to 0 before the solid check, so the effect appears at the surface.
    // This path does not return false itself.
    if (pos.up < 0) {
      game.farEntities.remove(this);

      pos.up = 0;
      if (ShipResources.isSolidAt(pos)) {
        Engine.getInstance().spawnSplash(1, pos);
      } else {
        Engine.getInstance().spawnImpact(.1f, pos);
      }
    }
    return inList;
  }

  /**
   * An empty hook called when maxRange is passed; FlakShell overrides it with its airburst.
   */
  public void onExpire() {

  }

  @Override
  public final void activate() {
    inList = true;
    addSprite(trail);
  }

  @Override
  public final void attack(GameEntity attacker) {
    applyDamage(attacker);

    // A random value is drawn and discarded here.
    Math.random();
    Engine.getInstance().flashHit(body);

    // Each hit picks one of the two hit sounds with equal chance.
    int hitSound = AssetLookup.lookup(Math.random() > .5 ? "rec_hit1.wav" : "rec_hit2.wav");

    Vector3 v = new Vector3();
    v.copyFrom(body);
    // The sound plays at a point offset up to .2 on each axis from the shell.
    v.offset(-.2f + (float) (.4f * Math.random()), -.2f + (float) (.4f * Math.random()),
        -.2f + (float) (.4f * Math.random()));

    // The pulse sprite is placed at the shell and added to it before the shell is removed.
    RenderItem hitSprite = createSprite(ShipResources.expSprite, new PulseAnimation(1, 1, 0, 16, 38, 0, .1f));
    float rate = .9f + (float) (Math.random() * .2f);
    ((SceneRenderer) renderer).playSoundAt(v, hitSound, rate, 125, true);
    hitSprite.copyFrom(body);
    addSprite(hitSprite);

    game.farEntities.remove(this);
  }

  @Override
  public int getAttackPower(GameEntity target) {
    int power = damage;
    if (target instanceof PlayerPlane) {
      // The bonus applies only to player-controlled shots against a PlayerPlane that is not on
      // playerSide. The multiply truncates to int, so damage 10 becomes 14.
      if (parent.isUnderPlayerControl() && target.sideIndex != game.playerSide) {
        power *= 1.4f;
      }
    }
    return power;
  }

  @Override
  public final float getVerticalOffset() {
    // A fixed offset of .1 for every shell.
    return .1f;
  }
}
