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

public class GridleyShip extends ArmedVehicle {

    public GridleyShip(GameEntity entity) {
        super(entity, "raw/gridley_obj", 1.75f, 17.28f);
        name = MessageQueue.formatString(null, R.string.ship_destroyer, null);
        SteeringBehavior steer = wander;
        steer.setEnabled(true);
        steer.timeout = 10000;
        // Both main turrets share this barrel position and are the only guns added to
        // mainGuns.
        Vector3 barrelPos = new Vector3(0, 0.361f, 0.465f);

        GunTurret gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, 12.115f, 2.594f), barrelPos, 0, 4000, 700, ShipResources.config.destroyerMainGun, 0.2f);

        // Each gun's arc and its deadArc split the circle between them. Here 225→135 wraps
        // through 0, and 136–224 is the rest.
        gun.arcs.add(new Range(225, 135));
        gun.deadArc = new Range(136, 224);
        mainGuns.add(gun);

        gun = addGun(new Vector3(0, 10, 3.562f), null, null, 0, ShipResources.config.lightGun, true);
        gun.arcs.add(new Range(225, 135));
        gun.deadArc = new Range(136, 224);

        // The rear light gun faces 180. Its arc 45–315 leaves 316–44, which wraps through 0, as
        // the deadArc.
        gun = addGun(new Vector3(0, -8.961f, 2.597f), null, null, 180, ShipResources.config.rearGun, false);
        gun.arcs.add(new Range(45, 315));
        gun.deadArc = new Range(316, 44);

        gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, -12.202f, 1.607f), barrelPos, 180, 4000, 700, ShipResources.config.destroyerMainGun, 0.2f);

        gun.arcs.add(new Range(90, 270));
        gun.deadArc = new Range(271, 89);
        mainGuns.add(gun);
    }


    @Override
    public final void initHullStrength() {
        setHullStrength(ShipResources.config.destroyerHealth);
    }

}
