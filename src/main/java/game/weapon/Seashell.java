/*
 * Models a naval shell drawn as a small sprite that climbs and then drops toward its aim point.
 * The constructor stores the start point, uses pitch as the starting swing angle and picks a swing
 * length near the horizontal distance to the aim. Each move sets spin.east from the horizontal
 * distance covered, then lets ScaledEntity's move advance it. update ends the shell below a height
 * of .5 with a splash and sound or an impact. attack blows it up, and getAttackPower spares
 * PlayerPlane targets.
 */
package game.weapon;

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

public class Seashell extends ScaledEntity {
  public final Vector3 spin = new Vector3();
  public final float swingAngle;
  public final RenderItem pose;
  public final RenderItem body;
  public final Vector3 startPos = new Vector3();
  public final float swingLength;
  public final int damage;

  public Seashell(GameEntity parent, Vector3 start, Vector3 aim, float heading, float pitch, float launchSpeed, int damage) {
    super(parent);
    // Allocated but never used.
    new Vector3();
    this.damage = damage;

    startPos.copyFrom(start);
    this.swingAngle = pitch;

    float dist = aim.distance2D(start);
    // The length is drawn in [dist - dist/12, dist + dist/12). For example, dist 60 gives swingIn
    // 55 and a length from 55 to 65.
    float swingIn = dist - (dist / 6f / 2f);
    this.swingLength = (float) Math.random() * (dist / 6f) + swingIn;

    body = createSprite(ShipResources.expSprite, null);
    body.width = .5f;
    body.height = .5f;
    // pose and body refer to the same sprite, so moving one moves the other.
    this.pose = body;
    this.pose.copyFrom(start);

    this.speed = launchSpeed;
    this.spin.up = heading;

    name = MessageQueue.formatString(null, R.string.weapon_shell, null);
  }

  @Override
  public final void move() {
    // The local half length is where the angle crosses zero.
    float swingLength = this.swingLength / 2;
    float dist = startPos.distance2D(pose);
    float swingAngle = this.swingAngle;

    // With a swing angle of 30 and a half length of 30: at distance 15 the angle is 15, at 30 it
    // is 0, and at 45 it is -15. Past the half point the angle falls further, down to at most -60,
    // because swingOut is capped at the full length.
    if (dist < swingLength) {
      swingAngle -= swingAngle / swingLength * dist;
    } else {
      float swingOut = Math.min(dist - swingLength, this.swingLength);
      swingAngle = swingOut * (-swingAngle / swingLength);
    }

    // Java's % keeps the sign, so negative angles are moved into [0, 360); for example, -15
    // becomes 345.
    float northSwing = swingAngle % 360;
    spin.east = northSwing;

    if (spin.east < 0) {
      spin.east += 360;
    }

    super.move();
  }

  @Override
  public final Vector3 getLocalPosition() {
    // The live pose is returned, not a copy, so callers see the shell's moving position.
    return pose;
  }

  @Override
  public final Vector3 getOrientation() {
    // The orientation (and so the bounds) is the spin vector itself.
    return spin;
  }

  @Override
  public final void deactivate() {
    super.deactivate();
    // The base deactivate runs first, then the shell's own sprite is removed.
    removeSprite(body);
  }

  @Override
  public final boolean update() {
    Vector3 pos = pose;

    // The check runs before any hit handling in this update, so any shell below .5 ends here.
    if (pos.up < .5f) {
      if (target == null) {
        throw new RuntimeException("gfs2s:nullAT");
      }

      if (ShipResources.isSolidAt(pos)) {
        // Integer division sizes the splash; for example, damage 45 gives a splash of 4.
        Engine.getInstance().spawnSplash(damage / 10, body);
        ((SceneRenderer) game.scene).playSoundAt(pose.clone(), AssetLookup.lookup("rec_seashell.wav"), .5f + (float) (Math.random() * .2f), 150, true);
      } else {
        // Float division sizes the impact; for example, damage 70 gives .5.
        Engine.getInstance().spawnImpact(damage / 140f, pose);
      }

      game.farEntities.remove(this);
      return false;
    }
    return true;
  }

  @Override
  public final void activate() {
    // activate marks the entity as listed and shows its sprite.
    inList = true;
    addSprite(body);
  }

  @Override
  public final void attack(GameEntity attacker) {
    applyDamage(attacker);
    Engine.getInstance().spawnExplosion(attacker.getNode(), pose, 5);
    ((SceneRenderer) game.scene).playSoundAt(pose.clone(), AssetLookup.lookup("rec_explosion.wav"), .9f + (float) (Math.random() * .2f), 300, true);
    game.farEntities.remove(this);
  }

  @Override
  public final int getAttackPower(GameEntity target) {
    // Seashells do no damage to a PlayerPlane; every other target takes the full damage.
    if (target instanceof PlayerPlane) {
      return 0;
    } else {
      return damage;
    }
  }
}
