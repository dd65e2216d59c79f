/*
 * Builds a corvette with three main turrets and four side guns. Each turret goes through
 * addTurret, which wraps an NcarolGun with a single arc and dead arc and adds it to mainGuns. The
 * side guns come from addGun with config-driven stats and are not added to mainGuns.
 */
package app.game.ships;

import angles.Range;
import app.game.weapons.GunTurret;
import app.game.weapons.NcarolGun;
import flight.game.ShipResources;
import gameentity.Corvette;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

public class NcarolShip extends Corvette {

    /**
     * The turret mount positions are public constants that addTurret receives.
     */
    public static final Vector3 FRONT_TURRET_POS = new Vector3(0, 17.289f, 2.921f);
    public static final Vector3 MID_TURRET_POS = new Vector3(0, 10.664f, 3.874f);
    public static final Vector3 REAR_TURRET_POS = new Vector3(0, -18.487f, 2.921f);

    public NcarolShip(GameEntity entity){
        super(entity,"raw/ncarol_obj", 35.5f);
        frameCount = 90;
        wakeScale = 0.5f;

        // front turret
        addTurret(FRONT_TURRET_POS, new Range(225, 135), new Range(136, 224), 0);

        // mid turret
        addTurret(MID_TURRET_POS, new Range(225, 135), new Range(136, 224), 0);

        // rear turret
        addTurret(REAR_TURRET_POS, new Range(90, 270), new Range(271, 89), 180);

        // add surface/air guns
        addGun(new Vector3(3, 4, 3.7f), new Range(0, 180), new Range(181, 359), 90, ShipResources.config.corvetteGun, false);
        // Mirrors the starboard gun above. At x = -3 it faces 270 and covers 181–359, and its
        // deadArc is the starboard gun's arc.
        addGun(new Vector3(-3, 4, 3.7f), new Range(181, 359), new Range(0, 180), 270, ShipResources.config.corvetteGun, false);
        // The aft pair at y = -3 repeats the forward layout but uses the corvetteAntiAir config
        // and passes true.
        addGun(new Vector3(3, -3, 3.7f), new Range(0, 180), new Range(181, 359), 90, ShipResources.config.corvetteAntiAir, true);
        addGun(new Vector3(-3, -3, 3.7f), new Range(181, 359), new Range(0, 180), 270, ShipResources.config.corvetteAntiAir, true);
    }

    /**
     * Every turret is an NcarolGun built with 1600. arc becomes its only arc, deadArc its dead arc,
     * and the turret is always added to mainGuns.
     */
    public final void addTurret(Vector3 pos, Range arc, Range deadArc, float heading) {
        // The 1600 is passed straight into NcarolGun along with the position and heading.
        GunTurret gun = new NcarolGun(this,pos,heading,1600);
        gun.arcs.add(arc);
        gun.deadArc = deadArc;
        mainGuns.add(gun);
    }
}
