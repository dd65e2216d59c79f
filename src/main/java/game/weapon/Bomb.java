/*
 * Simulates a bomb dropped by a BombingPlane. Each update lowers the model at a fixed rate and
 * tilts it by the wobble controller. Once the height falls below .2, the bomb drops its flight
 * sound, leaves farEntities and gathers tanks within 6 units into the reused tempTanks list. With
 * no tank found it spawns a splash or an impact, chosen by ShipResources.isSolidAt. Otherwise it
 * explodes, attacks every tank found and, for a player bomb, posts hit messages. attack covers the
 * bomb itself being shot: it takes damage, explodes, reports and removes itself.
 */
package game.weapon;

import ai.BombingPlane;
import app.flight.ui.Game;
import app.game.weapons.TurnController;
import assets.AssetLookup;
import effects.Engine;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import game.tank.Tank;
import math.geometry.Vector3;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Sprite;
import nl.veltabex.pacf.R;
import scene.EntityHost;

import java.util.ArrayList;

public class Bomb extends ViewEntity {
  public static final Vector3 scratch = new Vector3();
  /**
   * Its current value is copied into the model's north rotation on every update.
   */
  public final TurnController wobble = new TurnController(this, 5);
  /**
   * A scratch buffer that getObjects fills at impact; it is cleared after use, so each hit check
   * starts empty.
   */
  public final ArrayList tempTanks = new ArrayList<>(10);
  /**
   * Created once in the constructor; update rescales its volume from the current height.
   */
  public final Sprite sound;
  public final BombingPlane plane;

  public Bomb(BombingPlane plane) {
    // The plane becomes the parent, and the view is the loaded bomb model.
    super(plane, ((SceneRenderer) Game.world.scene).loadModel("raw/bomb_obj", null, null));

    this.plane = plane;
    this.name = MessageQueue.formatString(null, R.string.weapon_bomb, null);
    ((SceneNode2) view).cullDistance = 85;

    sound = ((SceneRenderer) renderer)
        .createSoundSource(AssetLookup.lookup("rec_bombfly.wav"), 1, 1, 200);
    sound.setState(true, false);
  }

  @Override
  public final boolean isAlwaysUpdated() {
    return true;
  }

  @Override
  public final void initialize() {
    // A health of 1 leaves the bomb with the smallest positive health.
    setHealth(1);
  }

  @Override
  public final boolean update() {
    // When the base update reports false, the fall, the impact check and the volume update are all
    // skipped for this frame.
    if (!super.update()) {
      return false;
    }

    ((SceneNode2) view).rotation.north = wobble.current;
    ((SceneNode2) view).position.up -= 15.9f * game.frameSeconds;

    // At 15.9 units per second the bomb reaches this threshold after about (h - .2) / 15.9
    // seconds; from a height of 100 that is about 6.3 s.
    if (((SceneNode2) view).position.up < .2f) {
      // The list is null-checked before the flight sound is removed from it.
      if (((SceneNode2) view).soundSources != null) {
        // noinspection SuspiciousMethodCalls
        ((SceneNode2) view).soundSources.remove(sound);
      }

      // Leaving farEntities here does not end this update; the method still falls through to the
      // volume line and returns true.
      game.farEntities.remove(this);

      // A null target marks a player bomb, which searches the near entities. Other bombs search the
      // opposing layer: sideIndex 0 uses layer 1, and every other side uses layer 0.
      boolean playerBomb = target == null;
      EntityList layer = playerBomb
          ? game.nearEntities : game.nearLayers[sideIndex == 0 ? 1 : 0];
      // The search radius of 6 matches the explosion size that explode passes to spawnExplosion.
      layer.getObjects(getPosition(), 6.f, Tank.class, tempTanks, true);
      if (tempTanks.isEmpty()) {
        Vector3 pos = getPosition();
        if (ShipResources.isSolidAt(pos)) {
          Engine.getInstance().spawnSplash(10, pos);
        } else {
          Engine.getInstance().spawnImpact(1, pos);
        }
      } else {
        // No attacker node is passed here, so the explosion gets a null spriteData.
        explode(null);
        int own = 0;
        int others = 0;
        for (GameEntity tank : (ArrayList<GameEntity>) tempTanks) {
          // A tank counts as "own" when its side equals game.playerSide, not when it matches the
          // bomb's side.
          if (tank.sideIndex == game.playerSide) {
            own++;
          } else {
            others++;
          }
          // Each tank in range is attacked with this bomb as the attacker.
          tank.attack(this);
        }
        if (playerBomb) {
          if (own > 0) {
            // Both messages name only the first tank in the list. For example, two own tanks and
            // one enemy tank give "2x <first name>" and "1x <first name>".
            MessageQueue.instance.showMessageText(null, MessageQueue.formatString(null, R.string.friendly_fire, null) + "\n" + own + "x "
                + ((GameEntity) tempTanks.get(0)).name + "\n" + MessageQueue.formatString(null, R.string.hit_by_bomb, null), 2, 2);
          }
          if (others > 0) {
            MessageQueue.instance.showMessageText(null, others + "x " + ((GameEntity) tempTanks.get(0)).name + "\n"
                + MessageQueue.formatString(null, R.string.hit_by_bomb, null), 2, 2);
          }
        }
        // Clearing is needed because the list is an instance field that is reused on the next
        // impact check.
        tempTanks.clear();
      }
    }
    // The volume is .8 + up / 400. For example, a height of 100 gives 1.05, and a height of 0
    // gives .8.
    sound.volume = .8f + ((SceneNode2) view).position.up / 200f / 2;
    return true;
  }

  /**
   * Spawns a size-6 explosion at the bomb's position and plays the explosion sound at a cloned
   * copy of that position.
   */
  public final void explode(EntityHost spriteData) {
    Engine.getInstance()
        .spawnExplosion(spriteData, getPosition(), 6);
    ((SceneRenderer) game.scene).playSoundAt(getPosition().clone(),
        AssetLookup.lookup("rec_explosion.wav"), 1, 300, true);
  }

  @Override
  public final void attack(GameEntity attacker) {
    // Damage is applied before the visuals, and the attacker's node is passed to the explosion.
    applyDamage(attacker);
    explode(attacker.getNode());

    StringBuilder msg = new StringBuilder();
    msg.append(attacker.getFullName()).append("\n").append(MessageQueue.formatString(null, R.string.hit_by_bomb, null));
    // The extra text is appended only when the attacker, the bomb and playerSide all share one
    // side.
    if (game.playerSide == attacker.sideIndex && attacker.sideIndex == sideIndex) {
      msg.append(MessageQueue.formatString(null, R.string.friendly_fire, null));
    }

    // The message is shown whether or not the friendly-fire text was appended.
    MessageQueue.instance.showMessageText(null, msg.toString(), 1, 2);
    // Removing the bomb here stops its fall, so it never reaches the tank search in update.
    game.farEntities.remove(this);
  }

  @Override
  public final int getAttackPower(GameEntity target) {
    // Every target gets the same configured bombDamage.
    return ShipResources.config.bombDamage;
  }
}
