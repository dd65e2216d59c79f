package nl.veltabex.gfx.android.core;

import app.flight.ui.Game;

/**	A task that runs while holding the renderer's lock. */
public abstract class LockedTask implements Runnable {

	/**	Run locked. */
	public abstract void runLocked();

	/**
	 * Final so every task runs runLocked between lock and unlock of the renderer's glLock; the
	 * lock is released even when runLocked throws.
	 */
	@Override
	public final void run() {
		Game.world.lock.lock();
		try {
			runLocked();
		} finally {
			Game.world.lock.unlock();
		}
	}
}
