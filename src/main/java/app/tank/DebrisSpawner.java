package app.tank;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import timing.CooldownTimer;
import flight.game.ShipResources;
import game.tank.FireEffect;
import game.tank.Tank;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

/**
 * Action that spawns up to spawnsLeft tanks at the depot, at most one per cooldown, and sends each
 * towards target. When the spawns run out or the side is at its unit limit, control passes to the
 * depot's next action.
 */
public class DebrisSpawner extends Action {
    public final CooldownTimer cooldown;
    public final TankDepot depot;
    public int spawnsLeft;
    public final GameEntity target;

    public DebrisSpawner(TankDepot tankDepot, GameEntity gameEntity, int i) {
        super(Game.world, tankDepot);
        this.cooldown = new CooldownTimer(10000);
        this.depot = tankDepot;
        this.spawnsLeft = i;
        this.target = gameEntity;
    }

    @Override
    public final void tick() {
        TankDepot tankDepot;
        super.tick();
        // Spawn only while tanks are left and the side is below its unit limit
        if (this.spawnsLeft <= 0 || ShipResources.soundManager.subsystemState[this.depot.sideIndex] >= ShipResources.soundManager.retargetInterval) {
            // Either stop condition ends this action through the actions.next() call below.
            tankDepot = this.depot;
        } else if (!this.cooldown.isReady()) {
            return;
        } else {
            Tank tank = new Tank(this.depot.parent);
            float f = this.depot.getWorldAngles().up;
            Vector3 currentTransform = tank.getLocalPosition();
            // Start one unit along y, turn it by the depot's rotation, then move it to the depot.
            currentTransform.set(0.0f, 1.0f, 0.0f);
            currentTransform.rotateBy(this.depot.getWorldRotation());
            currentTransform.add(this.depot.getPosition());
            tank.shake.snapTo(f);
            tank.throttle.speed = ShipResources.soundManager.wingCount;
            FireEffect fireEffect = new FireEffect(this.depot.game, tank);
            fireEffect.set(0.0f, 20.0f, 0.0f);
            ((SceneNode2) this.depot.view).worldTransformTo(fireEffect, fireEffect);
            tank.actions.add(fireEffect);
            // The counter lives on the depot, so every fifth tank from it gets a gun, with either
            // variant at even odds.
            int i = this.depot.spawnCounter + 1;
            this.depot.spawnCounter = i;
            if (i % 5 == 0) {
                tank.attachGun(Math.random() > 0.5d);
            }
            GameEntity gameEntity = this.target;
            Vector3 currentTransform2 = gameEntity.getLocalPosition();
            Vector3 currentTransform3 = tank.getPosition();
            float headingTo = currentTransform3.headingTo(gameEntity.getPosition());
            float distance2D = currentTransform3.distance2D(currentTransform2);
            EntityWorld entityWorld = tank.game;
            // Halfway point towards the target, scattered a little
            FireEffect fireEffect2 = new FireEffect(entityWorld, tank);
            fireEffect2.set(0.0f, distance2D / 2.0f, 0.0f);
            fireEffect2.rotateEuler(0.0f, 0.0f, headingTo);
            fireEffect2.add(currentTransform3);
            // The offset is in [-20, 80), so the scatter leans positive. For example, random 0.5
            // gives +30.
            fireEffect2.east = (float) Math.random() * 100.0f - 20.0f + fireEffect2.east;
            fireEffect2.north = (float) Math.random() * 100.0f - 20.0f + fireEffect2.north;
            tank.actions.add(fireEffect2);
            FireEffect fireEffect3 = new FireEffect(entityWorld, tank);
            fireEffect3.add(currentTransform2);
            // The last waypoint is the target's position with an even offset in [-25, 25).
            fireEffect3.east = (float) Math.random() * 50.0f - 25.0f + fireEffect3.east;
            fireEffect3.north = (float) Math.random() * 50.0f - 25.0f + fireEffect3.north;
            tank.actions.add(fireEffect3);
            // The attack is queued after both waypoints.
            tank.actions.add(new game.tank.DebrisSpawner(this.game, tank, gameEntity));
            tank.register();
            this.spawnsLeft--;
            return;
        }
        tankDepot.actions.next();
    }
}
