package app.game.ships;

import angles.Range;
import app.game.weapons.GunTurret;
import app.steering.SteeringBehavior;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import gameentity.ArmedVehicle;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

import java.util.ArrayList;

public class MutsukiShip extends ArmedVehicle {

    public MutsukiShip(GameEntity entity) {
        super(entity, "raw/mutsuki_obj", 1.75f, 16.8f);
        name = MessageQueue.formatString(null, 2131820879, null);
        SteeringBehavior steer = steering;
        steer.setEnabled(true);
        steer.timeout = 10000;
        // Both main turrets share this intersection vector and are registered in airSensors. The
        // addGun guns are not.
        Vector3 intersection = new Vector3(0, 0.361f, 0.465f);

        GunTurret gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, 10.558f, 1.813f), intersection, 0, 4000, 700, ShipResources.soundManager.destroyerMainGun, 0.2f);

        gun.arcs.add(new Range(225, 135));
        gun.activeArc = new Range(136, 224);

        airSensors.add(gun);

        gun = addGun(new Vector3(0, 2.184f, 1.956f), null, null, 0, ShipResources.soundManager.lightGun, true);
        // The light gun gets two arcs, 225–315 and 45–135, and no activeArc.
        ArrayList<Range> arcs = gun.arcs;
        arcs.add(new Range(225, 315));
        arcs.add(new Range(45, 135));

        gun = addGun(new Vector3(0, -9.114f, 1.991f), null, null, 0, ShipResources.soundManager.rearGun, false);
        // The rear gun's arcs, 270–315 and 45–90, together with its activeArc 91–269 leave 316–44
        // in neither.
        arcs = gun.arcs;
        arcs.add(new Range(270, 315));
        arcs.add(new Range(45, 90));
        gun.activeArc = new Range(91, 269);

        gun = new GunTurret(this, "raw/mutsukigun_obj", new Vector3(0, -11.45f, 1.808f), intersection, 180, 4000, 700, ShipResources.soundManager.destroyerMainGun, 0.2f);

        gun.arcs.add(new Range(90, 270));
        gun.activeArc = new Range(271, 89);

        airSensors.add(gun);
    }

    @Override
    public final void setDeckOffset() {
        new Vector3(-0.341f, -15.787f, -1.463f);
        new Vector3(0.341f, -15.787f, -1.463f);
    }

    @Override
    public final void setIdleState() {
        setState(ShipResources.soundManager.destroyerHealth);
    }

}
