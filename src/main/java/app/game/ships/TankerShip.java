/*
 * Builds a tanker with three light guns and a stronger wake. The bow gun is added without arcs.
 * The two aft guns sit at x ±1.4 facing 270 and 90, each limited to the broadside sectors 225–315
 * and 45–135 and given no deadArc. Hull strength comes from tankerHealth.
 */
package app.game.ships;

import angles.Range;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import gameentity.ArmedVehicle;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

import java.util.ArrayList;

public class TankerShip extends ArmedVehicle {

    public TankerShip(GameEntity entity) {
        super(entity, "raw/tanker_obj", 1.5f, 35.2f);
        radius = 15;
        wakeScale = 0.4f;
        name = MessageQueue.formatString(null, R.string.ship_tanker, null);
        // Null arcs and deadArc with nothing added afterwards leave the bow gun with an empty arc
        // list.
        addGun(new Vector3(0, 32, 3), null, null, 0, ShipResources.config.lightGun, true);

        // addGun returns the gun, so its arcs list is filled in place after construction.
        ArrayList<Range> arcs = addGun(new Vector3(-1.4f, -20, 5), null, null, 270, ShipResources.config.lightGun, false).arcs;
        arcs.add(new Range(225, 315));
        arcs.add(new Range(45, 135));
        arcs = addGun(new Vector3(1.4f, -20, 5), null, null, 90, ShipResources.config.lightGun, false).arcs;
        arcs.add(new Range(225, 315));
        arcs.add(new Range(45, 135));

        trail.bowWaveGain = 1.2f;
        trail.foamGain = 1.5f;
    }

    @Override
    public final void initHullStrength() {
        setHullStrength(ShipResources.config.tankerHealth);
    }

}
