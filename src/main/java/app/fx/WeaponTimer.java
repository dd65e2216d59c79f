/*
 * A countdown that attaches a flash node to its host when fired and detaches and disables it once
 * the given milliseconds of world frame time have passed.
 */
package app.fx;

import app.flight.ui.Game;
import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import scene.EntityHost;

/**
 * Shows a flash (a muzzle light) on its host node for a few milliseconds of game time.
 */
public class WeaponTimer {
	public final SceneNode flash;
	public final EntityHost host;
	/** milliseconds the flash stays on; 0 while it is off */
	public int remaining = 0;

	public WeaponTimer(SceneNode flash, EntityHost host) {
		this.flash = flash;
		this.host = host;
	}

	/** shows the flash for ms milliseconds, or keeps it on that long if it already shows */
	public final void fire(int ms) {
		remaining = ms;
		((SceneNode2) host).addNode(flash);
	}

	/** counts one frame down and takes the flash off when its time is up */
	public final void tick() {
		if (remaining <= 0)
			return;

		// Counts down by the world's frame time. A 150 ms flash at 16 ms frames lasts ten ticks.
		remaining -= Game.world.frameMillis;
		if (remaining <= 0) {
			// Clamped to 0 so later ticks return at once.
			remaining = 0;
			((SceneNode2) host).nodes.remove(flash);
			flash.enabled = false;
		}
	}
}
