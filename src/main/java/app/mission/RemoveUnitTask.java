package app.mission;

/**
 * Disband callback: removes the fleet from pendingItems so that RandomSpawnTask can spawn another.
 */
public class RemoveUnitTask implements Runnable {
    public final RandomSpawnTask task;

    public RemoveUnitTask(RandomSpawnTask randomSpawnTask) {
        this.task = randomSpawnTask;
    }

    @Override
    public final void run() {
        RandomSpawnTask task = this.task;
        task.mission.pendingItems.remove(task.fleet);
    }
}
