package gameentity;

import java.util.ArrayList;

import angles.Range;
import app.fleet.CargoShip;
import app.game.weapons.AAGun;
import app.game.weapons.FlakGun;
import app.game.weapons.GunTurret;
import ai.PlayerPlane;
import flight.game.ShipResources;
import game.entity.EntityBase;
import game.entity.VehicleContext;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import scene.EntityHost;
import scene.Visibility;

/**
 * Ship whose gun turrets pick targets when hostile entities hit it. Guns made by addGun always go
 * into surfaceSensors.
 */
public abstract class ArmedVehicle extends CargoShip {
    public boolean active;
    public final VehicleContext reloadTimer;
    public final ArrayList airSensors;
    public final ArrayList surfaceSensors;

    public ArmedVehicle(GameEntity parent, String name, float trailGain, float distGain) {
        super(parent, name, trailGain, distGain);
        this.airSensors = new ArrayList(4);
        this.surfaceSensors = new ArrayList(4);
        // Starts active. A false value stops impact targeting.
        this.active = true;
        this.contactRange = 700.0f;
        this.radius = 26.0f;
        this.frameCount = 30;
        this.reloadTimer = new VehicleContext(this);
    }

    @Override
    public final void cull() {
        super.cull();
        VehicleContext context = this.reloadTimer;
        if (context.speed != 1.0f) {
            context.buffer.getClass();
            long j = 0;
            if (0 == 0) {
                j = 99999;
            } else {
                j = (System.currentTimeMillis() - 0) / 1000;
            }
            if (j == 0) {
                j = 1;
            }
            // Ramps up linearly over 30 seconds, capped at 1
            context.speed = ((float) j) / 30.0f;
            if (context.speed > 1.0f) {
                context.speed = 1.0f;
                return;
            }
            return;
        }
    }

    /**
     * horizontalArc may be null and is then not added. verticalArc is stored as given.
     */
    public final AAGun addGun(Vector3 wingPos, Range horizontalArc, Range verticalArc, float verticalArcAngle, float horizontalArcAngle, boolean isFlak) {
        AAGun gun;
        if (isFlak) {
            // Flak and AA guns share one model and differ only in class and sound.
            gun = new FlakGun(this, "raw/aagun1_obj", wingPos, null, verticalArcAngle, horizontalArcAngle, ShipResources.soundManager.torpedoLoad);
        } else {
            gun = new AAGun(this, "raw/aagun1_obj", wingPos, null, verticalArcAngle, horizontalArcAngle, ShipResources.soundManager.bombLoad);
        }
        if (horizontalArc != null) {
            gun.arcs.add(horizontalArc);
        }
        gun.activeArc = verticalArc;
        this.surfaceSensors.add(gun);
        return gun;
    }

    /**
     * When the ship dies, all its guns are forced to always be visible.
     */
    public final void die() {
        super.die();
        for (int i = 0; i < this.surfaceSensors.size(); i++) {
            // Both sensor lists must hold GunTurret entries, or these casts throw.
            EntityHost entityHost = ((GunTurret) this.surfaceSensors.get(i)).renderer;
            if (entityHost != null) {
                ((SceneNode2) entityHost).visibility = Visibility.ALWAYS;
            }
        }
        for (int i2 = 0; i2 < this.airSensors.size(); i2++) {
            EntityHost entityHost2 = ((GunTurret) this.airSensors.get(i2)).renderer;
            if (entityHost2 != null) {
                ((SceneNode2) entityHost2).visibility = Visibility.ALWAYS;
            }
        }
    }

    @Override
    public void onImpact(GameEntity object, float force) {
        super.onImpact(object, force);
        // Same-side impacts are handled by the superclass but never trigger targeting.
        if (object.sideIndex == this.sideIndex) {
            return;
        }
        // Dead or inactive ships do not retarget.
        if (!isDead() && this.active) {
            // Player planes are handed to surfaceSensors. Other CargoShips that are not EntityBase
            // are handed to airSensors.
            if (object instanceof PlayerPlane) {
                ArrayList sensors = this.surfaceSensors;
                int size = sensors.size();
                for (int i = 0; i < size; i++) {
                    ((GunTurret) sensors.get(i)).acquireTarget((ViewEntity) object);
                }
            } else if (object instanceof CargoShip) {
                this.reloadTimer.getClass();
                if (!(object instanceof EntityBase)) {
                    ArrayList sensors = this.airSensors;
                    int size = sensors.size();
                    for (int i = 0; i < size; i++) {
                        ((GunTurret) sensors.get(i)).acquireTarget((ViewEntity) object);
                    }
                } else {
                    ((EntityBase) object).getRef().getClass();
                }
            }
        }
    }
}
