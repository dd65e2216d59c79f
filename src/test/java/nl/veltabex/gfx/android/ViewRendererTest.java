/*
 * Drives SceneRenderer through a View3d's ViewRenderer, first in one device sequence: surface
 * created, sized to 800x480, then onDrawFrame once per frame. The first test loads the world, adds
 * a sky, a model with an engine sound and a pulsing sprite, draws four frames, and checks each
 * frame's step against the world's frameSeconds, the total time and the sprite's elapsed
 * milliseconds. The second records every GLUtils.texImage2D call through a nested shadow and
 * checks that each texture's upload chain ends properly. In both tests the renderer's updater is
 * replaced by an empty one before the device calls.
 */
package nl.veltabex.gfx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.AppContext;
import app.flight.ui.AnimationCycle;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.flight.ui.PulseAnimation;
import assets.AssetLookup;
import flight.game.ShipResources;
import game.mission.LoadedWorld;
import math.geometry.Vector3;
import flight.game.TimeOfDayScene;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.SoundManager;
import nl.veltabex.gfx.android.core.SoundPoolChannel;
import nl.veltabex.gfx.android.core.Sprite;
import nl.veltabex.gfx.android.core.Texture;
import nl.veltabex.gfx.android.core.ViewRenderer;
import nl.veltabex.pacf.R;

/**
 * A View3d's renderer, called the way the device calls it, draws the loaded game scene (sky, a
 * model, a sprite, a looping sound) and advances the world by each frame's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20Attribs.class)
public class ViewRendererTest {

    @Test
    public void framesDrawTheSceneAndAdvanceTheWorldByTheirTime() {
        // The game started as a person starts it: the start-up screen's resource load built the world.
        LoadedWorld.load();
        EntityWorld world = Game.world;
        // Resets the loaded world before the scene is built on it.
        world.reset();
        SceneRenderer renderer = (SceneRenderer) world.scene;
        // Where the camera looks, and halfway there.
        Vector3 ahead = renderer.activeCamera.getLookAt(), halfway = new Vector3();
        halfway.copyFrom(renderer.activeCamera.getPosition());
        halfway.add(ahead);
        // The midpoint of camera and look-at point, e.g. camera (0,0,0) and look-at (0,0,-10) give
        // (0,0,-5), where the explosion goes.
        halfway.scale(0.5f);

        // A day sky, a plane with its engine loop, and an explosion sprite in front of the camera.
        TimeOfDayScene.instance.selectTimeOfDay(0);
        SceneNode2 plane = renderer.loadModel("raw/corsair_obj", null, ShipResources.usnShip);
        plane.position.copyFrom(ahead);
        // The plane is drawn only within this distance; the camera's look-at point must fall
        // inside it for the plane to be rendered.
        plane.cullDistance = 650;
        renderer.queue.addChild(plane);
        renderer.soundEngine = new SoundManager();
        int engineLoop = AssetLookup.lookup("rec_flightloop1.wav");
        // Starts the engine loop on the new SoundManager, whose first channel is checked after the
        // frames.
        renderer.playSound(engineLoop);
        Sprite engine = renderer.createSoundSource(engineLoop, 1, 1, 500);
        // The sound source is attached to the plane, and its distance must later match the
        // plane's.
        plane.addSoundSource(engine);
        RenderItem explosion = new RenderItem(ShipResources.expSprite, new PulseAnimation(1, 1, 0, 15, 50, 1, 0.1f));
        explosion.copyFrom(halfway);
        renderer.sprites.addSprite(explosion);

        // The device's part: surface created, sized once, then one call per frame.
        View3d view = new View3d(AppContext.context);
        ViewRenderer device = view.renderer;
        renderer.viewRenderer = device;
        // An updater that does nothing, so the frames below only draw and time the scene.
        renderer.updater = () -> { };
        device.onSurfaceCreated(null, null);
        // The size the device reports once; the last test step checks that this width survives a
        // zero-size report.
        device.onSurfaceChanged(null, 800, 480);

        float total = 0;
        long spriteMillis = 0;
        for (int frame = 0; frame < 4; frame++) {
            device.onDrawFrame(null);
            float step = renderer.timing.frameStep;
            // The first frame after the surface came up takes a 1 ms step; each frame's step is
            // what the world moved on by.
            if (frame == 0)
                assertEquals(0.001f, step, 0f);
            assertTrue(step > 0);
            // The world moves on by exactly the renderer's step, with no tolerance.
            assertEquals(step, world.frameSeconds, 0f);
            total += step;
            // Sprites animate by the step of the frame before, in whole milliseconds.
            if (frame < 3)
                spriteMillis += (int) (step * 1000f);
        }
        // The renderer's total time is the sum of the four steps, within 1e-4 s for float
        // rounding.
        assertEquals(total, renderer.timing.totalTime, 1e-4f);

        assertTrue(plane.rendered);
        assertTrue(renderer.skyScene.sky.rendered);
        // -1 means no texture; the model's texture must have been uploaded during the frames.
        assertNotEquals(-1, ShipResources.usnShip.textureId);
        assertTrue(renderer.sprites.contains(explosion));
        assertEquals(spriteMillis, ((AnimationCycle) explosion.animation).elapsed);
        assertTrue(((SoundPoolChannel) renderer.soundEngine.channels.get(0)).playing);
        assertEquals(plane.distance, engine.distance, 0f);

        // A surface reported at zero size keeps drawing at the last size.
        device.onSurfaceChanged(null, 0, 0);
        device.onDrawFrame(null);
        assertEquals(800, SceneRenderer.screenWidth);
    }

    /** The GPU's part of a bitmap upload, as far as the test needs it: each level's size, in order. */
    @Implements(GLUtils.class)
    public static class ShadowGLUtilsLevels {
        /**
         * Static, so it collects uploads from every texture; the test clears it before the surface
         * comes up.
         */
        static final ArrayList<String> levels = new ArrayList<>();

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // Records each call as level, colon, width x height, e.g. "0:96x32".
            levels.add(level + ":" + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    @Test
    @Config(shadows = ShadowGLUtilsLevels.class)
    public void mipmapsOfAWideTextureGoDownTo1x1() {
        LoadedWorld.load();
        SceneRenderer renderer = (SceneRenderer) Game.world.scene;
        // A 96x32 image in the texture cache, uploaded with mipmaps by the first frame.
        Texture wide = renderer.textureCache.getOrCreateTexture(R.drawable.btn_map, "wide");
        View3d view = new View3d(AppContext.context);
        renderer.viewRenderer = view.renderer;
        renderer.updater = () -> { };
        // Cleared just before the surface is created, so only this test's uploads are recorded.
        ShadowGLUtilsLevels.levels.clear();
        view.renderer.onSurfaceCreated(null, null);
        view.renderer.onSurfaceChanged(null, 800, 480);
        view.renderer.onDrawFrame(null);

        assertTrue(wide.mipmaps && wide.textureId != -1);
        // Every texture's uploads end with its level 0 alone (no mipmaps) or with a 1x1 level.
        ArrayList<String> levels = ShadowGLUtilsLevels.levels;
        // An entry is the last of its texture's uploads when it is the final entry or the next one
        // starts a new texture at level 0.
        for (int i = 0; i < levels.size(); i++)
            if (i + 1 == levels.size() || levels.get(i + 1).startsWith("0:"))
                assertTrue(levels.get(i), levels.get(i).startsWith("0:") || levels.get(i).endsWith(":1x1"));
    }
}
