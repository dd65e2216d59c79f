/*
 * Builds a PT boat with one scaled-down gun and four smoke generators that starts a
 * smoke-and-torpedo attack when it meets an enemy cargo ship. onImpact checks the other entity's
 * side, type and the boat's current action. It then inserts a TorpedoLauncher and a TetheredShip
 * that shadows the target for a time set by difficulty. getActiveSmoke returns the first running
 * generator, and applySteering pitches the hull by speed.
 */
package app.game.ships;

import angles.Range;
import app.fleet.CargoShip;
import app.fleet.SmokeGenerator;
import app.fleet.TetheredShip;
import app.fleet.TorpedoLauncher;
import app.game.weapons.GunTurret;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import gameentity.ArmedVehicle;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.ContextState;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.pacf.R;

import java.util.ArrayList;

public class PtBoat extends ArmedVehicle {

    /**
     * Raw list that holds only SmokeGenerator objects, so each read casts. All four generators are
     * added in the constructor.
     */
    public final ArrayList smokeGenerators = new ArrayList(4);

    public PtBoat(GameEntity entity) {
        super(entity, "raw/ptboat_obj", 3.5f, -3.1f);
        // Port generators turn 345 about z and starboard ones 15, so the smoke fans outward.
        smokeGenerators.add(new SmokeGenerator(this,new Vector3(-1.004f, 0.07316f, 0.737f),new Vector3(0, 0, 345)));
        smokeGenerators.add(new SmokeGenerator(this,new Vector3(1.004f, 0.07316f, 0.737f),new Vector3(0, 0, 15)));
        smokeGenerators.add(new SmokeGenerator(this,new Vector3(-0.891f, -1.578f, 0.737f),new Vector3(0, 0, 345)));
        smokeGenerators.add(new SmokeGenerator(this,new Vector3(0.891f, -1.578f, 0.737f),new Vector3(0, 0, 15)));
        radius = 42;
        name = MessageQueue.formatString(null, R.string.ship_pt_boat, null);
        setHealth(400);
        contactRange = 4000;
        // add gun
        GunTurret gun = addGun(new Vector3(0, 2.59f, 0.63f), new Range(0, 359), null, 0, 150, false);
        ((SceneNode2) gun.mount).scale.set(0.6f, 0.6f, 0.6f);
    }

    @Override
    public final void onImpact(GameEntity entity, float distance) {
        // The inherited impact handling always runs first, even when the attack logic below does
        // nothing.
        super.onImpact(entity, distance);
        // check if we are interested
        if (entity.sideIndex != sideIndex && isActive() && entity instanceof CargoShip && !(entity instanceof PtBoat)) {
            // Smoke is switched on only when no generator is enabled, so a second contact doesn't
            // toggle any.
            SmokeGenerator smoke = getActiveSmoke();

            // switch all generators on when none is running
            if (smoke == null) {
                for (int i = 0; i < smokeGenerators.size(); i++)
                    ((SmokeGenerator) smokeGenerators.get(i)).enabled = true;
            }

            boolean doAction = true;
            // leave a running torpedo, context or tether action alone
            Action action = actions.active();

            if (action != null) {
                // A running torpedo run, context state or tether isn't replaced, so repeated
                // contacts don't stack attacks.
                if (action instanceof TorpedoLauncher || action instanceof ContextState || action instanceof TetheredShip)
                    doAction = false;
            }

            if (doAction) {
                int torpedoTime;
                // Difficulty 0 gives 40, 1 gives 30, and any other value gives 15.
                switch (ShipResources.settings.difficulty) {
                    case 0:
                        torpedoTime = 40;
                        break;
                    case 1:
                        torpedoTime = 30;
                        break;
                    default:
                        torpedoTime = 15;
                        break;
                }
                // Adds 0 to half the base, using integer division. For example, base 30 → up to 14
                // extra, so 30–44. Base 15 → 15/2 = 7 → 0–6 extra.
                torpedoTime += (int) (Math.random() * (torpedoTime / 2));
                // launch a torpedo attack against the ship
                TorpedoLauncher launcher = new TorpedoLauncher(this, (CargoShip) entity);
                actions.insert(launcher);
                // launch a tethered ship action so we travel close to the targets tracks
                float angle = entity.getPosition().relativeHeading(((CargoShip) entity).headingControl.current, getPosition());
                // A relative angle inside ±60 is pushed out to 45–135 or -135 to -45 on the same
                // side. For example, 20 becomes 45–135. Angles outside ±60 are kept.
                if (angle > 0 && angle < 60)
                    angle = (float) (45 + Math.random() * 90);
                else if (angle <= 0 && angle > -60)
                    angle = (float) (-45 - Math.random() * 90);
                TetheredShip tether = new TetheredShip(this, entity, 800, angle, 100);
                // The tether is held for the same number of seconds as the torpedo timing chosen
                // above.
                tether.holdSecs = torpedoTime;
                actions.insert(tether);
            }
        }
    }

    @Override
    public final void initHullStrength() {
        setHullStrength(ShipResources.config.ptBoatHealth);
    }

    @Override
    public final boolean applySteering() {
        boolean steered = super.applySteering();

        // The pitch is set after super.applySteering() and tracks engine output. For
        // example, an engine value of 30 gives a pitch of 5.
        getRotation().east = speedControl.current / 6.0f;

        return steered;
    }

    /**
     * Returns the first enabled generator in list order, or null when none is enabled.
     */
    public final SmokeGenerator getActiveSmoke(){
        for (int i=0; i<smokeGenerators.size(); i++)
        {
            SmokeGenerator smoke = (SmokeGenerator) smokeGenerators.get(i);
            if (smoke.enabled)
                return smoke;
        }
        return null;
    }

}
