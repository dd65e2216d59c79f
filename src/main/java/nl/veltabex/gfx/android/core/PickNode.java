package nl.veltabex.gfx.android.core;

import texture.TextureParams;

/**
 * Invisible node that hands drawing to its children.
 */
public class PickNode extends SceneNode2
{
	public PickNode(String name)
	{
		super(name);
	}

	/**
	 * No buffers are uploaded, not even the children's.
	 */
	@Override
	public final void uploadBuffers(boolean bind, TextureParams gl, SceneRenderer renderer)
	{
		return;	// invisible
	}
	

	
	@Override
	public boolean customDraw(SceneRenderer renderer, float distance, boolean ui)
	{
		// Initiate drawing in our children.
		renderer.renderList(this.children, distance, ui, true);
		// Returning true tells the caller this node has already handed the drawing to its children.
		return(true);
	}
}
