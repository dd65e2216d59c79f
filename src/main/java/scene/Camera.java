/*
 * A ShaderProgram loaded from the model_vs and model_fs resources. Its constructor switches on the
 * position, texture and normal attributes, plus the MVP, model, inverse-transpose, view position,
 * fog, main color and texture uniforms.
 */
package scene;

import nl.veltabex.gfx.android.core.ShaderProgram;

/**
 * The default program of models (nodes without a program of their own): textured, lit by the
 * sun through the model's normals, and fading into the sky color (mainColor) with distance.
 */
public class Camera extends ShaderProgram
{
	public Camera()
	{
		super( "model", "raw/model_vs", "raw/model_fs" );
		usePositionAttrib = true;
		useTexCoordAttrib = true;
		useNormalAttrib = true;
		useMvpUniform = true;
		useModelUniform = true;
		useModelInvTransUniform = true;
		useViewPosUniform = true;
		useFogUniform = true;
		useMainColorUniform = true;
		useTextureUniform = true;
	}
}
