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
        // At most tier fleets are pending at once, and runs do nothing until one disbands.
        if (this.mission.pendingItems.size() >= this.mission.tier) {
            return;
        }
        // Ship count runs from 1 to stageLevel; a stageLevel of 3 gives 1, 2 or 3.
        int carrierCount = (int) ((Math.random() * this.mission.stageLevel) + 1.0d);
        this.fleet = FleetFactory.createWarshipFleet(this.mission.enemySide, 0, 0, carrierCount, new Vector3(), 0, 18.0f);
        Vector3 pos = this.fleet.head.getLocalPosition();
        Vector3 targetPos = this.mission.target.getPosition();
        Vector3 source = this.mission.world.findFreeSpawnPosition(targetPos, 900.0f, 200.0f);
        // Built at the origin, the fleet is moved to a free spot within 900 of the target before
        // it spawns.
        pos.copyFrom(source);
        this.fleet.register();
        // Tracked here until RemoveUnitTask drops it on disband.
        this.mission.pendingItems.add(this.fleet);
        TetheredShip tetherTask = this.fleet.head.attachTether(this.mission.target, 200.0f, 120, true);
        tetherTask.completion = new IntroNotifier(this);
        tetherTask.onArrive = new ObjectiveNotifier(this);
        tetherTask.onComplete = new ReminderNotifier(this);
        this.fleet.onDisband = new RemoveUnitTask(this);
    }
}
