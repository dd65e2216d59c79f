package app.mission;

import flight.game.MessageQueue;

/**
 * Tether-complete callback for RandomSpawnTask; queues one message by resource id.
 */
public class ReminderNotifier implements Runnable {
    public ReminderNotifier(RandomSpawnTask randomSpawnTask) {
    }

    @Override
    public final void run() {
        MessageQueue.instance.showMessageRes(null, 2131820739, 1, 3);
    }
}
