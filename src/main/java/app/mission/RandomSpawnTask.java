/*
 * Spawns one raider fleet per run for SinkYamatoMission while fewer than maxRaiderFleets are
 * active. It creates a warship fleet of random size, moves its head to a free spot near the
 * mission target, registers it, records it in raiderFleets and tethers its head to the target. The
 * tether gets three notifiers, and the fleet's disband callback removes it from raiderFleets
 * again, which frees a slot.
 */
package app.mission;

import app.fleet.FleetFactory;
import app.fleet.TetheredShip;
import math.geometry.Vector3;

public class RandomSpawnTask extends app.mission2.FleetFactory {
    public final SinkYamatoMission mission;

    public RandomSpawnTask(SinkYamatoMission sinkYamatoMission) {
        this.mission = sinkYamatoMission;
    }

    @Override
    public final void run() {
        // At most maxRaiderFleets fleets are out at once, and runs do nothing until one disbands.
        if (this.mission.raiderFleets.size() >= this.mission.maxRaiderFleets) {
            return;
        }
        // Ship count runs from 1 to maxRaiderShips; a maxRaiderShips of 3 gives 1, 2 or 3.
        int shipCount = (int) ((Math.random() * this.mission.maxRaiderShips) + 1.0d);
        this.fleet = FleetFactory.createWarshipFleet(this.mission.enemySide, 0, 0, shipCount, new Vector3(), 0, 18.0f);
        Vector3 pos = this.fleet.head.getLocalPosition();
        Vector3 targetPos = this.mission.target.getPosition();
        Vector3 spawnPos = this.mission.world.findFreeSpawnPosition(targetPos, 900.0f, 200.0f);
        pos.copyFrom(spawnPos);
        this.fleet.register();
        this.mission.raiderFleets.add(this.fleet);
        TetheredShip tetherTask = this.fleet.head.attachTether(this.mission.target, 200.0f, 120, true);
        tetherTask.completion = new IntroNotifier(this);
        tetherTask.onArrive = new ObjectiveNotifier(this);
        tetherTask.onComplete = new ReminderNotifier(this);
        // This must follow the fleet assignment, because RemoveUnitTask's constructor captures
        // this.fleet, so each callback keeps its own fleet even after later runs.
        this.fleet.onDisband = new RemoveUnitTask(this);
    }
}
