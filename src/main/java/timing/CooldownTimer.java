/*
 * Reads Game.world.frameMillis on every isReady call, so each call counts as one frame and
 * Game.world must already exist.
 */
package timing;

import app.flight.ui.Game;

/**
 * Counts down in game time. Each {@link #isReady()} call takes one frame's milliseconds off
 * {@link #remaining}; when it reaches 0 the call returns true and the timer starts again with
 * {@link #period}. Setting remaining to 0 makes the next check fire at once.
 */
public class CooldownTimer {

	public int period;
	public int remaining;

	public CooldownTimer(int period) {
		this.period = period;
		this.remaining = period;
	}

	public final void setDuration(int period) {
		// Changes only the period. The count in progress keeps running, and the new period applies
		// after the next firing.
		this.period = period;
	}

	/** Sets a new period and starts counting it down. */
	public final void restart(int period) {
		this.period = period;
		this.remaining = period;
	}

	public final boolean isReady() {
		remaining -= Game.world.frameMillis;
		if (remaining > 0)
			return false;
		// Overshoot is dropped. With period 500 and 16 ms frames, the 32nd call leaves -12 and
		// resets to 500, not 488.
		remaining = period;
		return true;
	}
}
