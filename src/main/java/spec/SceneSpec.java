/*
 * A ShaderProgram from the fog_vs and fog_fs resources using only the position attribute. It reads
 * the MVP, model, view position, fog and main color uniforms, and no texture.
 */
package spec;

import nl.veltabex.gfx.android.core.ShaderProgram;

/**
 * Untextured: the fog layer over the sea, in the sky color (mainColor), clear near the eye and
 * opaque at the fog distance.
 */
public class SceneSpec extends ShaderProgram
{
	public SceneSpec()
	{
		super( "fog", "raw/fog_vs", "raw/fog_fs" );
		usePositionAttrib = true;
		useMvpUniform = true;
		useModelUniform = true;
		useViewPosUniform = true;
		useFogUniform = true;
		useMainColorUniform = true;
	}
}
