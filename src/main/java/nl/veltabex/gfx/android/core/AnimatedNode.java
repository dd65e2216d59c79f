package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;
import app.flight.TouchHandler;

/**	View proxy that enlarges its node's scale by 1.1 and restores it afterwards. */
public final class AnimatedNode extends ViewProxy {
	public final Vector3	savedScale	 = new Vector3();
	public final LockedTask	onUpdate;
	public final Tile	tile;

	@Override
	public final void onScaleBegin() {
		node.scale.copyFrom(savedScale);
	}

	/**
	 * Saves the scale before enlarging it, so 2 becomes 2.2 and onScaleBegin restores 2. A second
	 * call before onScaleBegin would save the enlarged value.
	 */
	@Override
	public final void onScale(float ratio) {
		savedScale.copyFrom(node.scale);
		node.scale.scale(1.1f);

		// onUpdate takes the renderer lock itself through LockedTask.run.
		if (onUpdate != null) onUpdate.run();
	}

	public AnimatedNode(String name, SharedItemPool pool, TouchHandler owner, ParticleSystem sheet, ShaderProgram shader, LockedTask onUpdate) {
		super(pool, owner, new Tile(name, sheet, shader));
		this.onUpdate = onUpdate;
		// The cast assumes node is the Tile created in the super call.
		this.tile = ((Tile) this.node);
	}
}
