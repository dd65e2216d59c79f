/*
 * Sets up an unarmed cargo freighter. Its name comes from a string resource, its hull strength
 * from the shared config value, and its wake uses bow-wave and foam gains of 1.0 and 1.4.
 */
package app.game.ships;

import app.fleet.CargoShip;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

public class FreighterShip extends CargoShip {

    public FreighterShip(GameEntity entity) {
        super(entity, "raw/freighter_obj", 2, 22.7f);
        radius = 15;
        name = MessageQueue.formatString(null, R.string.ship_freighter, null);
        trail.bowWaveGain = 1.0f;
        trail.foamGain = 1.4f;
    }

    @Override
    public final void initHullStrength() {
        setHullStrength(ShipResources.config.freighterHealth);
    }

    @Override
    public final void setDeckOffset() {
        new Vector3(0, -17.353f, -3.182f);
    }

}
