/*
 * Enables only the position and texture attributes and the MVP and texture uniforms, with no
 * normal, fog or color inputs.
 */
package scene;

import nl.veltabex.gfx.android.core.ShaderProgram;

/** Textured and unlit: sprites, the sky dome, the sea, terrain sections and smoke models. */
public class Environment extends ShaderProgram
{
	public Environment()
	{
		super( "environment", "raw/texture_vs", "raw/texture_fs" );
		usePositionAttrib = true;
		useTexCoordAttrib = true;
		useMvpUniform = true;
		useTextureUniform = true;
	}
}
