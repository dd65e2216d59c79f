package nl.veltabex.gfx.android.core;

import texture.TextureParams;

/**
 * Invisible node that hands picking to its children.
 */
public class PickNode extends SceneNode2
{
	public PickNode(String name)
	{
		super(name);
	}

	/**
	 * Nothing is drawn, including children, so the node is invisible.
	 */
	@Override
	public final void drawChildren(boolean translucent, TextureParams batchOpt, SceneRenderer renderer)
	{
		return;	// invisible
	}
	

	
	@Override
	public boolean pickHit(SceneRenderer renderer, float height, boolean immediate)
	{
		// Initiate picking in our children.
		renderer.renderList(this.children, height, immediate, true);
		// Returning true tells the caller this node has already handed the pick to its children.
		return(true);
	}
}
