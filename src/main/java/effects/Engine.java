/*
 * A lazily created singleton. Its load method registers shader programs, in order, into the given
 * registry and fills the static material, texture, overlay-program and point-light fields. Every
 * spawn method goes through addSprite, which wraps a ShipResources sprite sheet in a
 * PulseAnimation and adds it to the scene's sprite list. With effectsHigh off, flashes and the
 * extra explosion layer are skipped. The options and effect toggles are plain static fields that
 * are set from outside.
 */
package effects;

import java.util.ArrayList;

import app.flight.ui.Game;
import app.flight.ui.PulseAnimation;
import flight.game.ShipResources;
import graphics.GraphicsContext;
import math.geometry.Vector3;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ParticleSystem;
import nl.veltabex.gfx.android.core.PointLight;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.Texture;
import nl.veltabex.gfx.android.core.TextureCache;
import nl.veltabex.pacf.R;
import scene.Camera;
import scene.EntityHost;
import scene.Environment;
import shaders.ParticleShader;
import spec.SceneSpec;

/**
 * The effects engine: loads the programs and textures the effects draw with, spawns explosions,
 * splashes and hits as sprites on the explosion sheet, and holds the graphics options the main menu
 * sets from the preferences.
 */
public class Engine {

	private static Engine instance;
	/**
	 * This counter only goes up within a run, giving node names fx0, fx1 and so on.
	 */
	private static int nameCount = 0;

	/** Program of the 2D cockpit overlay. */
	public static GraphicsContext graphics;
	/** Program and texture of the smoke models on damaged ships. */
	public static ShaderProgram defaultMaterial;
	public static Texture defaultTexture;

	/** "effectsHigh" preference: extra effects (flashes, recoil, bloom and fog). */
	public static boolean effectsHigh = false;
	/** "usePointLights" preference. */
	public static boolean pointLightsEnabled = false;
	public static PointLight pointLight;
	public static final Effect bloomEffect = new Effect();
	public static final Effect fogEffect = new Effect();
	public static final Effect ambientLight = new Effect();
	public static final Effect shading = new Effect();
	/** The effects that are switched on. */
	public static final ArrayList<Object> effects = new ArrayList<Object>();

	/** A graphics effect that can be switched on and off. */
	public static class Effect {
		public boolean enabled = false;

		public final void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static Engine getInstance() {
		// The engine is created on the first request, and create simply returns the same instance.
		if (instance == null)
			instance = new Engine();
		return instance;
	}

	public static Engine create() {
		return getInstance();
	}

	/** A new unique node name for an effect model. */
	public static String nextName() {
		return "fx" + (nameCount++);
	}

	/**
	 * Registers the default, sprite, cockpit, fog and wake programs, and queues the effect textures and
	 * models. Runs on the loader thread before the ship resources load.
	 */
	public final void load(ProgramRegistry programs, TextureCache textures, MeshCache meshes) {
		// modelProgram and environment must be assigned before defaultMaterial reads environment
		// further down.
		programs.modelProgram = new Camera();
		programs.registerProgram(programs.modelProgram);
		programs.environment = new Environment();
		programs.registerProgram(programs.environment);
		graphics = new GraphicsContext();
		programs.registerProgram(graphics);
		programs.registerProgram(new SceneSpec());
		programs.registerProgram(new ParticleShader());
		// Smoke models draw with the environment program registered above rather than with a
		// program of their own.
		defaultMaterial = programs.environment;
		defaultTexture = textures.getOrCreateSheet(R.drawable.ing, "ing");
		meshes.queueName("raw/quad10particles_obj");
		pointLight = new PointLight();
	}

	/** Adds one sprite of the sheet at pos that plays once and grows by growth per frame. */
	private static void addSprite(ParticleSystem sheet, Vector3 pos, float size, int interval, float growth) {
		// The scale starts at size on both axes: spawnExplosion with size 10 starts each layer at
		// 5.
		final RenderItem item = new RenderItem(sheet, new PulseAnimation(size, size, 0, 15, interval, 0, growth));
		item.copyFrom(pos);
		((SceneRenderer) Game.world.scene).sprites.addSprite(item);
	}

	/** An explosion of the given size at pos; host is the node that caused it, or null. */
	public final void spawnExplosion(EntityHost host, Vector3 pos, float size) {
		// Each layer is half the requested size. With effectsHigh on, a second, longer layer from
		// the other sheet is added at the same point.
		addSprite(ShipResources.expSprite, pos, size * 0.5f, 50, 0.2f);
		if (effectsHigh)
			addSprite(ShipResources.ingSprite, pos, size * 0.5f, 90, 0.3f);
	}

	/** A big, slower explosion (a plane blowing up in the air). */
	public final void addLargeExplosion(float size, Vector3 pos) {
		addSprite(ShipResources.expSprite, pos, size, 70, 0.3f);
	}

	/** A water splash whose size grows with n. */
	public final void spawnSplash(float n, Vector3 pos) {
		// The start size grows with n: n = 5 gives 0.5 + 1 = 1.5.
		addSprite(ShipResources.ingSprite, pos, 0.5f + n * 0.2f, 60, 0.1f);
	}

	/** A small impact puff whose size grows with n. */
	public final void spawnImpact(float n, Vector3 pos) {
		// For example, n = 2 gives a start size of 2.5.
		addSprite(ShipResources.expSprite, pos, 0.5f + n, 40, 0.1f);
	}

	/** A short flash where a shell hits. */
	public final void flashHit(Vector3 pos) {
		// Without effectsHigh a hit shows no flash at all; growth 0 keeps the flash at a fixed
		// size.
		if (effectsHigh)
			addSprite(ShipResources.expSprite, pos, 0.8f, 20, 0f);
	}
}
