/*
 * Sets up the Avenger as a tethered aircraft by fixing its model, collision radius, name, tether
 * point, propeller, landing gear and deck placement in the constructor. Once its four bombs load,
 * it places them in two stacked pairs. It also reports that it cannot evade.
 */
package app.game.ships;

import ai.TetherShip;
import game.weapon.Bomb;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

public class AvengerShip extends TetherShip {

    public AvengerShip(GameEntity entity) {
        super(entity, "raw/avanger_obj");
        radius = 100;
        name = "Avenger";
        // The tether point sits slightly below and behind the model's origin.
        tetherOffset.set(0, -0.15f, -0.45f);
        propellerSprite.position.set(0, 1.45f, 0);
        // The two wheels mirror each other across x, at ±0.672.
        landingGear.setPositions(
                new Vector3(-0.672f, 0.19f, -0.174f),
                new Vector3(0.672f, 0.19f, -0.174f)
        );
        deckPitch = 11;
        heightOnDeck = 0.57f;
    }

    @Override
    public final void onBombsLoaded() {
        // Needs at least four bombs, each with a SceneNode2 view. They form a 2×2 grid at x ±0.1,
        // y 0.1 and 0.5, z -0.4.
        Bomb[] bombs = this.bombRack;
        ((SceneNode2) bombs[0].view).position.set(-0.1f, 0.1f, -0.4f);
        ((SceneNode2) bombs[1].view).position.set(0.1f, 0.1f, -0.4f);
        ((SceneNode2) bombs[2].view).position.set(-0.1f, 0.5f, -0.4f);
        ((SceneNode2) bombs[3].view).position.set(0.1f, 0.5f, -0.4f);
    }

    @Override
    public final boolean canEvade() {
        return false;
    }
}
