/*
 * A battleship built on Corvette with three main turrets and four side guns. Each turret gets one
 * firing arc and a dead arc that fills the rest of the circle, so the mount never swings through
 * the excluded sector.
 */
package app.game.ships;

import angles.Range;
import app.game.weapons.GunTurret;
import flight.game.ShipResources;
import gameentity.Corvette;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

/**
 * The Yamato, the Japanese battleship: three main turrets laid out as on the North Carolina and
 * two pairs of side guns.
 */
public class EnemyDestroyerShip extends Corvette {

    /** place of the barrels on a main turret */
    public static final Vector3 BARREL_POS = new Vector3(0, 0.65f, 0.55f);

    public EnemyDestroyerShip(GameEntity entity) {
        super(entity, "raw/yamato_obj", 42);
        // Sets the frame count, a half-size wake and the display name on top of the Corvette
        // setup.
        frameCount = 90;
        wakeScale = 0.5f;
        name = "Yamato";

        // The arc 225 to 135 wraps through the bow. The dead arc 136 to 224 blocks the stern, so a
        // forward turret turns round by the bow.
        addTurret(NcarolShip.FRONT_TURRET_POS, new Range(225, 135), new Range(136, 224), 0);
        addTurret(NcarolShip.MID_TURRET_POS, new Range(225, 135), new Range(136, 224), 0);
        // The rear turret rests at 180 and covers 90 to 270. Its dead arc 271 to 89 wraps through
        // 0, so it never turns across the bow.
        addTurret(NcarolShip.REAR_TURRET_POS, new Range(90, 270), new Range(271, 89), 180);

        // The guns at positive x rest at 90 and cover 0 to 180, with the other side as dead arc.
        // The guns at negative x mirror this at 270.
        addGun(new Vector3(3, 4, 3.7f), new Range(0, 180), new Range(181, 359), 90, ShipResources.config.corvetteGun, false);
        addGun(new Vector3(-3, 4, 3.7f), new Range(181, 359), new Range(0, 180), 270, ShipResources.config.corvetteGun, false);
        addGun(new Vector3(3, -3, 3.7f), new Range(0, 180), new Range(181, 359), 90, ShipResources.config.corvetteAntiAir, true);
        addGun(new Vector3(-3, -3, 3.7f), new Range(181, 359), new Range(0, 180), 270, ShipResources.config.corvetteAntiAir, true);
    }

    public final void addTurret(Vector3 pos, Range arc, Range deadArc, float heading) {
        // Every turret reloads in 4000 ms, reaches 1600, and turns 0.2 degrees per 60th of a
        // second, which is 12 degrees per second.
        GunTurret gun = new GunTurret(this, "raw/yamatogun_obj", pos, BARREL_POS, heading, 4000, 1600, ShipResources.config.destroyerMainGun, 0.2f);
        gun.arcs.add(arc);
        gun.deadArc = deadArc;
        mainGuns.add(gun);
    }
}
