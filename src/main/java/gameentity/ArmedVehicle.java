/*
 * Ship base class that keeps two gun lists and routes hostile contacts to them. onImpact ignores
 * same-side entities. While the ship is alive and active, it hands player planes to every AA gun
 * and hostile cargo ships that are not EntityBase to every main gun. addGun builds AA or flak
 * guns, die makes every existing gun mount always visible, and cull raises reloadTimer.speed to at
 * most 1.
 */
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
 * into aaGuns.
 */
public abstract class ArmedVehicle extends CargoShip {
    public boolean active;
    public final VehicleContext reloadTimer;
    public final ArrayList mainGuns;
    public final ArrayList aaGuns;

    public ArmedVehicle(GameEntity parent, String model, float turnRate, float bowOffset) {
        super(parent, model, turnRate, bowOffset);
        this.mainGuns = new ArrayList(4);
        this.aaGuns = new ArrayList(4);
        this.active = true;
        // These defaults can be overwritten by subclass constructors, as Carrier does with a
        // contact range of 1800 and a radius of 22.
        this.contactRange = 700.0f;
        this.radius = 26.0f;
        this.frameCount = 30;
        this.reloadTimer = new VehicleContext(this);
    }

    @Override
    public final void cull() {
        super.cull();
        VehicleContext context = this.reloadTimer;
        // Once speed equals exactly 1, this block is skipped on every later call.
        if (context.speed != 1.0f) {
            context.buffer.getClass();
            long j = 0;
            // The condition is constant here, so j is 99999, 99999 / 30 is far above 1 and speed
            // is clamped to 1 on the first call.
            if (0 == 0) {
                j = 99999;
            } else {
                j = (System.currentTimeMillis() - 0) / 1000;
            }
            // A zero elapsed time becomes 1 so speed is never set to 0; for example, 15 seconds
            // would give 0.5.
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
     * arc may be null and is then not added. deadArc is stored as given.
     */
    public final AAGun addGun(Vector3 pos, Range arc, Range deadArc, float heading, float range, boolean isFlak) {
        AAGun gun;
        if (isFlak) {
            // Flak guns use flakGunDamage and plain AA guns use aaDamage. Both share one model
            // path and get no arc in the constructor, so the optional arc is added afterward.
            gun = new FlakGun(this, "raw/aagun1_obj", pos, null, heading, range, ShipResources.config.flakGunDamage);
        } else {
            gun = new AAGun(this, "raw/aagun1_obj", pos, null, heading, range, ShipResources.config.aaDamage);
        }
        if (arc != null) {
            gun.arcs.add(arc);
        }
        gun.deadArc = deadArc;
        this.aaGuns.add(gun);
        return gun;
    }

    public final void die() {
        super.die();
        // Both gun lists get the same treatment, and a gun without a mount is skipped.
        for (int i = 0; i < this.aaGuns.size(); i++) {
            EntityHost mount = ((GunTurret) this.aaGuns.get(i)).mount;
            if (mount != null) {
                ((SceneNode2) mount).visibility = Visibility.ALWAYS;
            }
        }
        for (int i = 0; i < this.mainGuns.size(); i++) {
            EntityHost mount = ((GunTurret) this.mainGuns.get(i)).mount;
            if (mount != null) {
                ((SceneNode2) mount).visibility = Visibility.ALWAYS;
            }
        }
    }

    @Override
    public void onImpact(GameEntity other, float distance) {
        super.onImpact(other, distance);
        if (other.sideIndex == this.sideIndex) {
            return;
        }
        // Dead or inactive ships still run the base impact handling but give no targets to their
        // guns.
        if (!isDead() && this.active) {
            // Player planes are handed to aaGuns. Other CargoShips that are not EntityBase
            // are handed to mainGuns.
            if (other instanceof PlayerPlane) {
                ArrayList sensors = this.aaGuns;
                int size = sensors.size();
                for (int i = 0; i < size; i++) {
                    ((GunTurret) sensors.get(i)).acquireTarget((ViewEntity) other);
                }
            } else if (other instanceof CargoShip) {
                this.reloadTimer.getClass();
                // EntityBase ships never reach any gun list.
                if (!(other instanceof EntityBase)) {
                    ArrayList sensors = this.mainGuns;
                    int size = sensors.size();
                    for (int i = 0; i < size; i++) {
                        ((GunTurret) sensors.get(i)).acquireTarget((ViewEntity) other);
                    }
                } else {
                    ((EntityBase) other).getRef().getClass();
                }
            }
        }
    }
}
