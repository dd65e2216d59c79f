/*
 * Sets up the Corsair as a tethered aircraft with its model, collision radius, name, tether point,
 * propeller, gear and left and right muzzle points. When its bombs load, it places four bombs
 * under the wings.
 */
package app.game.ships;

import ai.TetherShip;
import game.weapon.Bomb;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

public class CorsairShip extends TetherShip {

    public CorsairShip(GameEntity entity) {
        super(entity, "raw/corsair_obj");
        radius = 110;
        name = "Corsair";
        tetherOffset.set(0, 0, -0.22f);
        propellerSprite.position.set(0, 1.575f, 0);
        landingGear.setPositions(
                new Vector3(-0.542f, 0.49f, -0.184f),
                new Vector3(0.542f, 0.49f, -0.184f)
        );
        // The muzzles mirror each other across x, so fire leaves symmetrically at ±0.713.
        leftMuzzle.set(-0.713f, 0.932f, -0.229f);
        rightMuzzle.set(0.713f, 0.932f, -0.229f);
    }

    @Override
    public final void onBombsLoaded() {
        // Needs four bombs with SceneNode2 views. They form an outer pair at x ±1.4 and an inner
        // pair at ±1.0, set slightly further back.
        Bomb[] bombs = this.bombRack;
        ((SceneNode2) bombs[0].view).position.set(-1.4f, 0.6f, -0.25f);
        ((SceneNode2) bombs[1].view).position.set(1.4f, 0.6f, -0.25f);
        ((SceneNode2) bombs[2].view).position.set(-1.0f, 0.6f, -0.3f);
        ((SceneNode2) bombs[3].view).position.set(1.0f, 0.6f, -0.3f);
    }

}
