/*
 * Runs as an action of a tank depot and, on each tick where its cooldown is ready, builds one tank
 * beside the depot, queues fire-effect waypoints towards the target plus a game.tank.DebrisSpawner
 * on it, and registers it. The depot's spawnCounter decides gun fitting for every spawner sharing
 * that depot. Once spawnsLeft reaches zero or the side hits its tank limit, the depot's action
 * list is advanced instead.
 */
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

public class DebrisSpawner extends Action {
    public final CooldownTimer cooldown;
    public final TankDepot depot;
    public int spawnsLeft;
    public final GameEntity target;

    public DebrisSpawner(TankDepot depot, GameEntity target, int count) {
        super(Game.world, depot);
        this.cooldown = new CooldownTimer(10000);
        this.depot = depot;
        this.spawnsLeft = count;
        this.target = target;
    }

    @Override
    public final void tick() {
        TankDepot tankDepot;
        super.tick();
        // Spawn only while tanks are left and the side is below its unit limit
        if (this.spawnsLeft <= 0 || ShipResources.config.tankCount[this.depot.sideIndex] >= ShipResources.config.tankLimit) {
            // Only this branch reaches the actions.next() call at the end; a cooldown that is not
            // ready returns without advancing.
            tankDepot = this.depot;
        } else if (!this.cooldown.isReady()) {
            return;
        } else {
            Tank tank = new Tank(this.depot.parent);
            float heading = this.depot.getWorldAngles().up;
            Vector3 pos = tank.getLocalPosition();
            // The spawn point is one unit along the depot's local y axis, turned by the depot's
            // world rotation and then moved to its position.
            pos.set(0.0f, 1.0f, 0.0f);
            pos.rotateBy(this.depot.getWorldRotation());
            pos.add(this.depot.getPosition());
            tank.headingControl.snapTo(heading);
            tank.throttle.speed = ShipResources.config.tankSpeed;
            FireEffect exit = new FireEffect(this.depot.game, tank);
            exit.set(0.0f, 20.0f, 0.0f);
            ((SceneNode2) this.depot.view).worldTransformTo(exit, exit);
            tank.actions.add(exit);
            // The counter lives on the depot, so every fifth tank from that depot in total gets a
            // gun, its kind picked by a coin flip.
            int count = this.depot.spawnCounter + 1;
            this.depot.spawnCounter = count;
            if (count % 5 == 0) {
                tank.attachGun(Math.random() > 0.5d);
            }
            Vector3 targetPos = target.getLocalPosition();
            Vector3 tankPos = tank.getPosition();
            float headingTo = tankPos.headingTo(target.getPosition());
            float distance = tankPos.distance2D(targetPos);
            EntityWorld world = tank.game;
            // Halfway point towards the target, scattered a little
            FireEffect halfway = new FireEffect(world, tank);
            halfway.set(0.0f, distance / 2.0f, 0.0f);
            halfway.rotateEuler(0.0f, 0.0f, headingTo);
            halfway.add(tankPos);
            // Each jitter is Math.random()*100-20, so it lies between -20 and 80 units and is
            // added to east and north.
            halfway.east = (float) Math.random() * 100.0f - 20.0f + halfway.east;
            halfway.north = (float) Math.random() * 100.0f - 20.0f + halfway.north;
            tank.actions.add(halfway);
            FireEffect arrival = new FireEffect(world, tank);
            arrival.add(targetPos);
            // Arrival jitter is centred: Math.random()*50-25 lies between -25 and 25.
            arrival.east = (float) Math.random() * 50.0f - 25.0f + arrival.east;
            arrival.north = (float) Math.random() * 50.0f - 25.0f + arrival.north;
            tank.actions.add(arrival);
            tank.actions.add(new game.tank.DebrisSpawner(this.game, tank, target));
            tank.register();
            this.spawnsLeft--;
            return;
        }
        tankDepot.actions.next();
    }
}
