/*
 * Runnable that queues the raiders-arrived and raiders-sink strings as one two-line message.
 * RandomSpawnTask sets it as a tether's onArrive callback.
 */
package app.mission;

import app.AppContext;

import flight.game.MessageQueue;
import nl.veltabex.pacf.R;

public class ObjectiveNotifier implements Runnable {
    public ObjectiveNotifier(RandomSpawnTask randomSpawnTask) {
    }

    @Override
    public final void run() {
        MessageQueue.instance.showMessageText(null, AppContext.context.getString(R.string.battleship_raiders_arrived) + "\n" + AppContext.context.getString(R.string.battleship_raiders_sink), 1, 3);
    }
}
