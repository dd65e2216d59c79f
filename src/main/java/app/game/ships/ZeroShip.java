/*
 * A fighter that loads its own model and sets its radius and name; all other behaviour comes from
 * TetherShip.
 */
package app.game.ships;

import ai.TetherShip;
import nl.veltabex.core.entity.GameEntity;

/** The Japanese fighter, the counterpart of the Corsair. */
public class ZeroShip extends TetherShip {

    public ZeroShip(GameEntity entity) {
        super(entity, "raw/zero_ijn_obj");
        // The radius is the top speed, as for the Corsair.
        radius = 110;
        name = "Zero";
    }
}
