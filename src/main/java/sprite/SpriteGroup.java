/*
 * load must run before init. load keeps the program registry and fetches the sky, sea and wake
 * textures from the cache, and init reads them back to build the scene. init also requires
 * Game.world.scene to be a SceneRenderer, since it casts it to install the sky scene.
 */
package sprite;

import app.flight.ui.Game;
import app.scene.SkyAndFogScene;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.Texture;
import nl.veltabex.gfx.android.core.TextureCache;
import nl.veltabex.gfx.android.core.WaveMesh;
import nl.veltabex.pacf.R;
import passes.ParticleBatchRenderer;
import shaders.ParticleShader;
import spec.SceneSpec;

/**
 * The sky scene of the game: the sky dome with one texture per time of day, the fog layer, the
 * sea, and the torpedo wakes. load takes the textures; init builds the scene once the world and
 * its renderer exist, and makes it the renderer's sky scene.
 */
public abstract class SpriteGroup
{
	/** The sky scene; null until init. */
	public SkyAndFogScene skyScene;
	/** Sky textures: day, overcast, night and dusk. */
	public Texture[] skyTextures;
	public ProgramRegistry programs;
	public Texture seaTexture;
	public Texture wakeTexture;

	public SpriteGroup( GroupOptions options )
	{
	}

	public void load( ProgramRegistry programs, TextureCache textures, MeshCache meshes )
	{
		this.programs = programs;
		skyTextures = new Texture[] {
				textures.getOrCreateTexture( R.drawable.sky_day, "sky_day" ),
				textures.getOrCreateTexture( R.drawable.sky_cloudy, "sky_cloudy" ),
				textures.getOrCreateTexture( R.drawable.sky_night, "sky_night" ),
				textures.getOrCreateTexture( R.drawable.sky_dusk, "sky_dusk" ) };
		seaTexture = textures.getOrCreateTexture( R.drawable.sea, "sea" );
		wakeTexture = textures.getOrCreateTexture( R.drawable.wake, "wake" );
	}

	public void init()
	{
		// Copied into finals so the anonymous scene class below can capture them.
		final ShaderProgram environment = programs.environment;
		final Texture sea = seaTexture;
		// The fog program is looked up by class in programsByClass; the cast yields null when no
		// SceneSpec was registered.
		skyScene = new SkyAndFogScene( environment, (ShaderProgram)programs.programsByClass.get( SceneSpec.class ) )
		{
			/** The sea: a flat plane under the whole play area around (5000, 5000). */
			@Override
			public SceneNode2 createBase()
			{
				// Uses the environment program and the sea texture captured above, then moves the
				// node to (5000, 5000) at z 0.
				SceneNode2 base = new SceneNode2( "sea", new WaveMesh( 20000, 20000, 16, 16, -6052957L, false, 0, 1, 0f, true, true ), environment, sea );
				base.position.set( 5000, 5000, 0 );
				return base;
			}
		};

		// The wakes draw with the scene objects, so the renderer binds their buffers with them.
		ParticleBatchRenderer wakes = new ParticleBatchRenderer( (ShaderProgram)programs.programsByClass.get( ParticleShader.class ), wakeTexture );
		// The wake renderer draws with the ParticleShader program found by class and the wake
		// texture fetched in load.
		skyScene.sceneObjects.children.add( wakes );

		( (SceneRenderer)Game.world.scene ).skyScene = skyScene;
	}
}
