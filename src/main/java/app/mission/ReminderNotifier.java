/*
 * Runnable that queues the raiders-withdrawn message. RandomSpawnTask sets it as a tether's
 * onComplete callback.
 */
package app.mission;

import flight.game.MessageQueue;
import nl.veltabex.pacf.R;

public class ReminderNotifier implements Runnable {
    public ReminderNotifier(RandomSpawnTask randomSpawnTask) {
    }

    @Override
    public final void run() {
        MessageQueue.instance.showMessageRes(null, R.string.battleship_raiders_withdrawn, 1, 3);
    }
}
