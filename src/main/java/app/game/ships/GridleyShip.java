package app.game.ships;

import angles.Range;
import app.game.weapons.GunTurret;
import app.steering.SteeringBehavior;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import gameentity.ArmedVehicle;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

public class GridleyShip extends ArmedVehicle {

    public GridleyShip(GameEntity entity) {
        super(entity, "raw/gridley_obj", 1.75f, 17.28f);
        name = MessageQueue.formatString(null, 2131820879, null);
        SteeringBehavior steer = steering;
        steer.setEnabled(true);
        steer.timeout = 10000;
        // Both main turrets share this intersection vector and are the only guns added to
        // airSensors.
        Vector3 intersection = new Vector3(0, 0.361f, 0.465f);

        GunTurret gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, 12.115f, 2.594f), intersection, 0, 4000, 700, ShipResources.soundManager.destroyerMainGun, 0.2f);

        // Each gun's arc and its activeArc split the circle between them. Here 225→135 wraps
        // through 0, and 136–224 is the rest.
        gun.arcs.add(new Range(225, 135));
        gun.activeArc = new Range(136, 224);
        airSensors.add(gun);

        gun = addGun(new Vector3(0, 10, 3.562f), null, null, 0, ShipResources.soundManager.lightGun, true);
        gun.arcs.add(new Range(225, 135));
        gun.activeArc = new Range(136, 224);

        // The rear light gun faces 180. Its arc 45–315 leaves 316–44, which wraps through 0, as
        // the activeArc.
        gun = addGun(new Vector3(0, -8.961f, 2.597f), null, null, 180, ShipResources.soundManager.rearGun, false);
        gun.arcs.add(new Range(45, 315));
        gun.activeArc = new Range(316, 44);

        gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, -12.202f, 1.607f), intersection, 180, 4000, 700, ShipResources.soundManager.destroyerMainGun, 0.2f);

        gun.arcs.add(new Range(90, 270));
        gun.activeArc = new Range(271, 89);
        airSensors.add(gun);
    }


    @Override
    public final void setIdleState() {
        setState(ShipResources.soundManager.destroyerHealth);
    }

}
