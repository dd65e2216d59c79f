package app.mission;

import app.AppContext;

import flight.game.MessageQueue;

/**
 * Tether-ready callback for RandomSpawnTask; shows two strings joined by a newline as one message.
 */
public class IntroNotifier implements Runnable {
    public IntroNotifier(RandomSpawnTask randomSpawnTask) {
    }

    @Override
    public final void run() {
        MessageQueue.instance.showMessageText(null, String.valueOf(AppContext.context.getString(2131820740)) + "\n" + AppContext.context.getString(2131820759), 1, 3);
    }
}
