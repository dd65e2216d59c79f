/*
 * Timer state whose delay, in milliseconds, is picked at random between bounds given in seconds.
 * start stores the bounds, sets running and picks a delay. tryRetry picks a new delay from the
 * same bounds only while running and returns that flag. runCallback runs the optional callback and
 * returns true whether or not one is set.
 */
package consent;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;

public class RandomDelayTimer {
    /**
     * Stays at 1 until start or tryRetry sets a random delay.
     */
    public long delay = 1;
    public Runnable listener = null;
    public int max = 0;
    public int min = 0;
    public boolean running = false;
    /**
     * Read when the object is created, so Game.world must already be set at that point.
     */
    public final EntityWorld session = Game.world;
    public final Runnable callback;

    public RandomDelayTimer(Runnable callback) {
        this.callback = callback;
    }

    public RandomDelayTimer() {
        this.callback = null;
    }

    public boolean runCallback() {
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
        return true;
    }

    public boolean tryRetry() {
        if (this.running) {
            // Reuses the bounds stored by start; before start both are 0, which gives a delay of
            // 0.
            randomizeDelay(this.min, this.max);
        }
        return this.running;
    }

    public void onReset() {
    }

    public void cleanup() {
    }

    // Delay in milliseconds, picked between minSeconds and maxSeconds
    public final void randomizeDelay(int minSeconds, int maxSeconds) {
        // The cast truncates, so maxSeconds itself is never picked when maxSeconds > minSeconds.
        // Example: 2 and 5 give 2000, 3000 or 4000.
        this.delay = 1000 * ((int) ((Math.random() * ((double) (maxSeconds - minSeconds))) + ((double) minSeconds)));
    }

    public boolean isReady() {
        return false;
    }

    public final void start(int minSeconds, int maxSeconds) {
        this.min = minSeconds;
        this.max = maxSeconds;
        this.running = true;
        randomizeDelay(minSeconds, maxSeconds);
    }
}
