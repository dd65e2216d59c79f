/*
 * Ties one scene point to a host node: each update call copies the host's world position into the
 * point.
 */
package animation;

import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import scene.EntityHost;

/**
 * Keeps a scene point (a SceneNode) at the world position of the node that carries it.
 */
public class Animator
{
	public final SceneNode point;
	public final EntityHost host;

	public Animator( SceneNode point, EntityHost host )
	{
		this.point = point;
		this.host = host;
	}

	public final void update()
	{
		// It copies the position once per call, so the point only keeps up if update runs every
		// frame; a host that is not a SceneNode2 throws ClassCastException here.
		point.position.copyFrom( ( (SceneNode2)host ).getWorldPosition() );
	}
}
