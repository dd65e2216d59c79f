/*
 * Adds an air-bursting anti-aircraft round on top of Shell. Shell.update calls onExpire once the
 * distance travelled passes fuzeDistance. onExpire plays an airburst sound, but only as often as
 * the static timing fields allow, and spawns an impact. It can light the targeted PlayerPlane with
 * an orange flash. It then takes the first ViewEntity found in the opposing layer within a random
 * 9 to 14 radius and, if that entity is a PlayerPlane, attacks it with damage that grows as the
 * burst gets closer.
 */
package game.weapon;

import app.flight.ui.EntityWorld;
import assets.AssetLookup;
import effects.Engine;
import flight.game.ShipResources;
import ai.PlayerPlane;
import math.geometry.Vector3;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.PointLight;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;

public class FlakShell extends Shell {
  /**
   * Static, so all flak shells share one sound throttle.
   */
  public static long lastSoundTime;
  public static long soundDelay;

  public FlakShell(GameEntity parent, EntityWorld game, Vector3 pos, Vector3 rotation, float fuzeDistance, float launchSpeed) {
    // fuzeDistance is passed as Shell's maxRange, so it sets how far the shell flies before it
    // bursts.
    super(parent, pos, rotation, fuzeDistance, launchSpeed, .9f, ShipResources.config.flakDamage);
    this.name = "AAA shell";
  }

  @Override
  public final void onExpire() {
    long now = System.currentTimeMillis();
    // Both statics start at 0, so the first burst always plays. Each sound that plays sets a new
    // gap of 250 to 350 ms.
    if (now - lastSoundTime > soundDelay) {
      int sound = AssetLookup.lookup("rec_flakair.wav");
      // The pitch is a random value from .9 to 1.1.
      float pitch = (float) Math.random() * .2f + .9f;
      ((SceneRenderer) renderer).playSoundAt(body, sound, pitch, 200, true);

      lastSoundTime = now;
      soundDelay = (int) (250 + Math.random() * 100);
    }

    Engine.getInstance().spawnImpact(1, body);

    // The radius is drawn once per burst, from 9 up to 14.
    float explosionRange = (float) Math.random() * 5 + 9;

    if (target != null && target instanceof PlayerPlane) {
      PlayerPlane plane = (PlayerPlane) target;

      // The flash reaches 3.5 times the blast radius; for example, a radius of 10 gives 35.
      float flashRange = 3.5f * explosionRange;

      if (Engine.effectsHigh) {
        PointLight flash = plane.flashLight;
        ((SceneNode2) plane.view).positionLight(body, flash);
        flash.color.set(1.7f, .5f, .1f, 1.0f);
        flash.range = flashRange;
        plane.flashTimer.restart(150);
      }
    }

    // The search uses the layer of the other side, with the same choice of layer as the bomb.
    EntityList layer = game.nearLayers[sideIndex == 0 ? 1 : 0];
    layer.getObjects(body, explosionRange, ViewEntity.class, EntityWorld.nearbyBuffer, true);

    // The first entry found is the only one considered. The buffer is a static shared by
    // EntityWorld and is cleared at once.
    GameEntity closest = EntityWorld.nearbyBuffer.size() > 0 ? (GameEntity) EntityWorld.nearbyBuffer.get(0) : null;
    EntityWorld.nearbyBuffer.clear();

    if (closest != null && closest instanceof PlayerPlane) {
      float distance = body.distance3D(closest.getPosition());

      distance /= explosionRange;

      // Distance is first divided by the radius, and a nearer burst hurts more. For example, a
      // ratio of .5 with flakDamage 20 gives (1.6-.5)*20 = 22, and a ratio of 0 gives 32.
      damage = (int) ((1.6d - distance) * ShipResources.config.flakDamage);
      Engine.getInstance().flashHit(closest.getPosition());
      // The damage field is set just before this call, so getAttackPower returns the
      // distance-scaled value.
      closest.attack(this);
    }
  }

  @Override
  public final int getAttackPower(GameEntity target) {
    // Targets other than a PlayerPlane take no damage from flak.
    if (!(target instanceof PlayerPlane)) {
      return 0;
    } else {
      return damage;
    }
  }
}
