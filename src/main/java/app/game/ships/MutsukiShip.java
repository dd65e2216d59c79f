/*
 * Builds a destroyer that wanders from the start and carries four guns. The two main turrets, fore
 * at heading 0 and aft at 180, use the same barrel position and are the only guns added to
 * mainGuns. The light and rear guns come from addGun and get explicit arc sets. The main guns draw
 * their stats from destroyerMainGun, and hull strength comes from destroyerHealth.
 */
package app.game.ships;

import angles.Range;
import app.game.weapons.GunTurret;
import app.steering.SteeringBehavior;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import gameentity.ArmedVehicle;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

import java.util.ArrayList;

public class MutsukiShip extends ArmedVehicle {

    public MutsukiShip(GameEntity entity) {
        super(entity, "raw/mutsuki_obj", 1.75f, 16.8f);
        name = MessageQueue.formatString(null, R.string.ship_destroyer, null);
        // The inherited wander behaviour is turned on at construction, so the ship moves without
        // further setup.
        SteeringBehavior steer = wander;
        steer.setEnabled(true);
        steer.timeout = 10000;
        // Both main turrets share this barrel position and are registered in mainGuns. The
        // addGun guns are not.
        Vector3 barrelPos = new Vector3(0, 0.361f, 0.465f);

        GunTurret gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, 10.558f, 1.813f), barrelPos, 0, 4000, 700, ShipResources.config.destroyerMainGun, 0.2f);

        // The forward main gun's arc 225→135 wraps through 0. Its deadArc 136–224 is the sector
        // astern.
        gun.arcs.add(new Range(225, 135));
        gun.deadArc = new Range(136, 224);

        mainGuns.add(gun);

        // Passing null arcs to addGun means the arcs are added afterwards, directly on the
        // returned gun.
        gun = addGun(new Vector3(0, 2.184f, 1.956f), null, null, 0, ShipResources.config.lightGun, true);
        // The light gun gets two arcs, 225–315 and 45–135, and no deadArc.
        ArrayList<Range> arcs = gun.arcs;
        arcs.add(new Range(225, 315));
        arcs.add(new Range(45, 135));

        gun = addGun(new Vector3(0, -9.114f, 1.991f), null, null, 0, ShipResources.config.rearGun, false);
        // The rear gun's arcs, 270–315 and 45–90, together with its deadArc 91–269 leave 316–44
        // in neither.
        arcs = gun.arcs;
        arcs.add(new Range(270, 315));
        arcs.add(new Range(45, 90));
        gun.deadArc = new Range(91, 269);

        // The aft main turret faces 180. It covers 90–270, and its deadArc 271–89 wraps through 0
        // over the bow.
        gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, -11.45f, 1.808f), barrelPos, 180, 4000, 700, ShipResources.config.destroyerMainGun, 0.2f);

        gun.arcs.add(new Range(90, 270));
        gun.deadArc = new Range(271, 89);

        mainGuns.add(gun);
    }

    @Override
    public final void setDeckOffset() {
        new Vector3(-0.341f, -15.787f, -1.463f);
        new Vector3(0.341f, -15.787f, -1.463f);
    }

    @Override
    public final void initHullStrength() {
        setHullStrength(ShipResources.config.destroyerHealth);
    }

}
