package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;
import app.flight.TouchHandler;

/**	View proxy that enlarges its node's scale by 1.1 and restores it afterwards. */
public final class AnimatedNode extends ViewProxy {
	public final Vector3	savedTransform	 = new Vector3();
	public final LockedTask	onUpdate;
	public final Tile	node2;

	@Override
	public final void onScaleBegin() {
		node.scale.copyFrom(savedTransform);
	}

	/**
	 * Saves the scale before enlarging it, so 2 becomes 2.2 and onStart restores 2. A second call
	 * before onStart would save the enlarged value.
	 */
	@Override
	public final void onScale(float deltaTime) {
		savedTransform.copyFrom(node.scale);
		node.scale.scale(1.1f);

		// onUpdate takes the renderer lock itself through LockedTask.run.
		if (onUpdate != null) onUpdate.run();
	}

	public AnimatedNode(String name, SharedItemPool pool, TouchHandler mat, ParticleSystem psys, ShaderProgram sp, LockedTask onModify) {
		super(pool, mat, new Tile(name, psys, sp));
		this.onUpdate = onModify;
		// The cast assumes node is the Tile created in the super call.
		this.node2 = ((Tile) this.node);
	}
}
