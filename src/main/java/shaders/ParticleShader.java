/*
 * A textured ShaderProgram from the wake_vs and wake_fs resources that also looks up one extra
 * attribute location when it is created.
 */
package shaders;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import texture.TextureParams;

/**
 * Program of the torpedo wake ribbons (ParticleBatchRenderer): textured, with a per-vertex alpha
 * (aAlpha, location 3) that ParticleBatchRenderer binds itself.
 */
public class ParticleShader extends ShaderProgram
{
	/** Location of the aAlpha attribute. */
	public int alphaLoc = -1;

	public ParticleShader()
	{
		super( "wake", "raw/wake_vs", "raw/wake_fs" );
		usePositionAttrib = true;
		useTexCoordAttrib = true;
		useMvpUniform = true;
		useTextureUniform = true;
	}

	@Override
	public void create( GlStateCache stateCache, TextureParams gl )
	{
		super.create( stateCache, gl );
		// Runs after super.create so the base setup is finished first. Until create has run,
		// alphaLoc stays -1.
		alphaLoc = getLocation( "aAlpha", false );
	}
}
