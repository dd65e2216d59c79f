/*
 * Names the program overlay and switches on position, texture coordinate, MVP and texture bindings
 * for its two shaders.
 */
package graphics;

import nl.veltabex.gfx.android.core.ShaderProgram;

/** Program of the 2D cockpit overlay: textured tiles in screen pixels. */
public class GraphicsContext extends ShaderProgram
{
	public GraphicsContext()
	{
		super( "overlay", "raw/texture_vs", "raw/texture_fs" );
		usePositionAttrib = true;
		useTexCoordAttrib = true;
		useMvpUniform = true;
		useTextureUniform = true;
	}
}
