/*
 * Runnable that queues the raiders-closing and raiders-intercept strings as one two-line message.
 * RandomSpawnTask sets it as a tether's completion callback.
 */
package app.mission;

import app.AppContext;

import flight.game.MessageQueue;
import nl.veltabex.pacf.R;

public class IntroNotifier implements Runnable {
    public IntroNotifier(RandomSpawnTask randomSpawnTask) {
    }

    @Override
    public final void run() {
        MessageQueue.instance.showMessageText(null, AppContext.context.getString(R.string.battleship_raiders_closing) + "\n" + AppContext.context.getString(R.string.battleship_raiders_intercept), 1, 3);
    }
}
