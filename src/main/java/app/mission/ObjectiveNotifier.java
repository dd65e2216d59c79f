package app.mission;

import app.AppContext;

import flight.game.MessageQueue;

/**
 * Arrive callback for a RandomSpawnTask tether; shows two strings as a single two-line message.
 */
public class ObjectiveNotifier implements Runnable {
    public ObjectiveNotifier(RandomSpawnTask randomSpawnTask) {
    }

    @Override
    public final void run() {
        MessageQueue.instance.showMessageText(null, String.valueOf(AppContext.context.getString(2131820738)) + "\n" + AppContext.context.getString(2131820737), 1, 3);
    }
}
