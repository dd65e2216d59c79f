package ai;

import app.flight.ui.EntityWorld;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Drops a torpedo on an enemy ship.
 */
public class TorpedoAttack extends BombAttack {
    public final TetherShip launcher;

    /**
     * Creates a new instance with the given target.
     * @param world active game world
     * @param launcher the bomber performing the attack
     * @param enemy enemy to bomb
     */
    public TorpedoAttack(EntityWorld world, TetherShip launcher, ViewEntity enemy) {
        super(world, launcher, enemy);
        this.launcher = launcher;
    }

    @Override
    public final boolean checkTarget() {
        final ViewEntity enemy = target;
        Vector3 possibleTarget = enemy.getPosition();
        float distance = possibleTarget.distance2D(owner.getPosition());
        // Distance is measured to the enemy's current position and then used to place the lead
        // point the aircraft steers to.
        possibleTarget = enemy.predictPosition(distance, ShipResources.config.torpedoSpeed);
        targetEast = possibleTarget.east;
        targetNorth = possibleTarget.north;

        // reset() does not return here: below 100 the check further down still returns true if the
        // aircraft is low enough.
        if (distance < 100f) {

            // Too close to launch: reset.
            reset();
        }

        // The launch window is distance 220 or less with up at 15 or less.
        if (distance > 220f || owner.getPosition().up > 15f) {

            // Keep steering until within 220m and low enough to launch.
            steer();
            return false;
        }
        // Done steering.
        return true;
    }

    @Override
    public final void begin() {
        // begin shows the HUD announcement because onEnter below is empty.
        duration = 3f;

        final ViewEntity enemy = target;
        owner.dogfightCam.opponent = enemy.getNode();
        owner.dogfightCam.setup(10, 16f, "Torpedo run");
        game.director.add(owner.dogfightCam);
    }

    @Override
    public final void run() {
        // Drop our torpedo.
        final ViewEntity enemy = target;
        owner.onTargetSighted(enemy);
        // Advances straight after one drop, so each attack launches a single torpedo.
        owner.actions.next();
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final boolean isAvailable() {
        return launcher.hasTether();
    }

    @Override
    public final void init() {
        // Uniform from 20 up to 0.8 * areaSize; for areaSize 1000, 20 to 800.
        launchDelay = randomRange(20f, ShipResources.config.areaSize * 0.8f);
        runDistance = 300f;
    }
}
