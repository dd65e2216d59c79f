package app.mission;

import app.fleet.WarshipFleet;

/**
 * Disband callback: removes the fleet from raiderFleets so that RandomSpawnTask can spawn another.
 */
public class RemoveUnitTask implements Runnable {
    public final RandomSpawnTask task;
    /** the fleet the task had just spawned when this callback was made for it */
    public final WarshipFleet fleet;

    public RemoveUnitTask(RandomSpawnTask randomSpawnTask) {
        this.task = randomSpawnTask;
        this.fleet = randomSpawnTask.fleet;
    }

    @Override
    public final void run() {
        this.task.mission.raiderFleets.remove(this.fleet);
    }
}
