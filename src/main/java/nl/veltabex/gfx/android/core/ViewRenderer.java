/*
 * Drives the shared SceneRenderer from GLSurfaceView's three callbacks, each holding
 * Game.world.lock while it works. onSurfaceCreated rebuilds programs and textures for a new
 * context and resets cached GL state and the timer. onSurfaceChanged records size and aspect.
 * onDrawFrame builds matrices, draws sky, queue, sprites, sorted effects and overlays, updates
 * sound channels, advances timer and world, then sleeps toward a 33 ms frame. The timer's
 * fixedStep, set after a new context, a resize or a texture reload, makes the next step 1 ms.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.AppContext;
import app.flight.ui.Game;
import app.flight.ui.EntityWorld;
import math.geometry.Vector3;
import nl.veltabex.gfx.android.View3d;
import render.RenderMode;
import view.CameraView;

public class ViewRenderer implements GLSurfaceView.Renderer {
    public int width = 0;
    public int height = 0;
    public final View3d view;

    public ViewRenderer(View3d view) {
        this.view = view;
    }

    /**
     * Runs on the GL thread whenever a new EGL context is made. GL objects and state from any
     * earlier context are gone, so the renderer's cached copies of GL state are reset and its
     * programs and textures are created again.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        EntityWorld world = Game.world;
        SceneRenderer renderer = (SceneRenderer) world.scene;
        if (renderer.world == null)
            throw new RuntimeException("Render fail, no scenecontroller.");

        // Held until the reset is done, so other holders of this lock never see the renderer half
        // reset.
        world.lock.lock();
        Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(renderer);
        // Each slot starts disabled both in GL and in enabledAttribs, so the cache and the new
        // context agree.
        for (int i = 0; i < renderer.attribSlots.length; i++) {
            renderer.attribSlots[i] = renderer.new VertexAttrib();
            renderer.enabledAttribs[i] = false;
            GLES20.glDisableVertexAttribArray(i);
            renderer.gl.checkError();
        }
        // With no buffers cached and both targets bound to 0, the first mesh drawn binds its own
        // buffers.
        renderer.vertexBuffer = null;
        renderer.indexBuffer = null;
        // A new context writes depth, so a first request to stop writing reaches GL.
        renderer.depthWriteEnabled = true;
        renderer.depthFuncValue = -1;
        renderer.blendSrcFactor = 0;
        renderer.blendDstFactor = 0;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        renderer.cullFaceEnabled = false;
        // -1 matches no unit, target or texture name, so nothing is taken as already bound.
        renderer.activeTextureUnit = -1;
        for (int i = 0; i < renderer.textureBindings.length; i++) {
            renderer.textureBindings[i] = -1;
            renderer.textureTargets[i] = -1;
        }
        // Program objects from an earlier context are invalid, so each registered program is
        // created again against the new one.
        for (ShaderProgram prog : (Collection<ShaderProgram>) renderer.programs.programsByClass.values()) {
            prog.create(renderer, renderer.gl);
        }
        GlCapabilities.checkErrors(renderer.gl);
        renderer.textureCache.invalidateAll();
        GlCapabilities.checkErrors(renderer.gl);
        GLES20.glClearColor(0, 0, 0.05f, 1.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClearDepthf(1.0f);
        GLES20.glDepthRangef(0, 1);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);
        // Must come before the loop, whose bound is read from GlCapabilities.maxTextureUnits.
        GlCapabilities.queryCapabilities(renderer.gl);
        // glTexParameterf sets filtering on the texture bound to GL_TEXTURE_2D of the active unit,
        // so each unit is visited in turn.
        for (int i = 0; i < GlCapabilities.maxTextureUnits; i++) {
            renderer.setActiveTexture(i);
            renderer.gl.checkError();
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            renderer.gl.checkError();
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST);
            renderer.gl.checkError();
        }
        renderer.gl.checkError();
        renderer.setActiveTexture(0);
        renderer.uploadBuffers(true);
        // With fixedStep set, the next onDrawFrame advances by exactly 1 ms instead of the
        // real gap since the last frame.
        renderer.timing.fixedStep = true;
        renderer.timing.soundDue = false;
        renderer.timing.soundMillis = 1;
        // A totalTime of 0 makes the next frame set skipDoppler and mark a sound update as due.
        renderer.timing.totalTime = 0;
        renderer.timing.lastSoundTime = 0;
        // -1 is not 0, so onDrawFrame does not overwrite it. Instead, timer.fixedStep keeps that
        // frame's step at 1 ms.
        renderer.timing.lastFrameTime = -1;
        renderer.timing.frameStep = 0;
        GLES20.glViewport(0, 0, SceneRenderer.screenWidth, SceneRenderer.screenHeight);
        // PRE_DRAW's depth, blend and cull settings are sent to GL and copied into the renderer's
        // fields together, keeping the cache in step with GL.
        RenderMode mode = RenderMode.PRE_DRAW;
        GLES20.glDepthFunc(renderer.depthFuncValue = mode.depthFunc);
        GLES20.glDepthMask(renderer.depthWriteEnabled = mode.depthWrite);
        GLES20.glBlendFunc(mode.srcBlend, mode.dstBlend);
        renderer.blendSrcFactor = mode.srcBlend;
        renderer.blendDstFactor = mode.dstBlend;
        if (renderer.cullFaceEnabled = mode.cullFace)
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        else
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        renderer.renderState = mode;
        SceneRenderer.frameCount++;
        // Forgetting the last shader, mesh and texture makes the first draw bind all three.
        renderer.state.lastShader = null;
        renderer.state.lastMesh = null;
        renderer.state.lastTexture = null;
        renderer.gl.checkError();
        // onDrawFrame returns at once while pendingReset is set, so clearing it here lets frames
        // run again.
        renderer.pendingReset = false;
        renderer.timing.fixedStep = true;
        Game.world.lock.unlock();
    }

    /**
     * Runs after the surface is created and whenever its size changes. The size goes into the
     * static screenWidth and screenHeight, which the pixel ortho matrix and the viewport use.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;

        SceneRenderer renderer = (SceneRenderer) Game.world.scene;

        Game.world.lock.lock();

        // A zero size keeps the previous size, aspect and viewport, since the ortho setup in
        // onDrawFrame cannot use a zero size.
        if (width == 0 || height == 0) {
            Game.world.lock.unlock();
            return;
        }
        SceneRenderer.screenWidth = width;
        SceneRenderer.screenHeight = height;
        // For 1920 × 1080 the aspect is about 1.778, and onDrawFrame divides its field-of-view
        // angle by it.
        renderer.aspect = (float) width / height;
        GLES20.glViewport(0, 0, width, height);
        renderer.timing.fixedStep = true;
        Game.world.lock.unlock();
    }

    /**
     * Draws with the world state from the previous update, because the timer and world.update run
     * only after every pass and the sound update.
     */
    @Override
    public final void onDrawFrame(GL10 gl) {
        EntityWorld world = Game.world;
        SceneRenderer renderer = (SceneRenderer) world.scene;
        // Returns without taking the lock while crashed, or until onSurfaceCreated clears
        // pendingReset.
        if (renderer.crashed || renderer.pendingReset) return;

        // -- preliminaries
        ReentrantLock lock = world.lock;
        if (lock == null)
            throw new RuntimeException("r:ond:c:l:nill");
        lock.lock();
        // initialized is true only while this frame holds the lock; it is cleared just before
        // unlocking.
        Game.world.initialized = true;
        final TextureCache textures = renderer.textureCache;

        // re-upload every texture when the cache is marked dirty
        boolean dirty;
        // The flag is read and cleared inside the cache's monitor, so code that also synchronizes
        // on the cache cannot set it between the check and the clear.
        synchronized (textures) {
            dirty = textures.dirty;
            if (textures.dirty) {
                textures.dirty = false;
                for (int i = 0; i < textures.textures.size(); i++) {
                    Texture tex = textures.textures.get(i);
                    // Every texture gets upload(false) before any gets upload(true); the second
                    // pass runs from the end of the list back to the start.
                    tex.upload(false);
                }
                System.gc();
                for (int i = textures.textures.size() - 1; i >= 0; i--) {
                    Texture tex = textures.textures.get(i);
                    tex.upload(true);
                }
                System.gc();
            }
        }
        // Keeps the time spent reloading out of this frame's step.
        if (dirty)
            renderer.timing.fixedStep = true;

        if (renderer.timing.fixedStep) {
            AppContext.context.runOnUiThread(renderer.updater);
        }

        // sound
        if (renderer.timing.totalTime == 0 && renderer.soundEngine != null)
            renderer.soundEngine.skipDoppler = true;

        GLES20.glFinish();

        if (renderer.isEnabledMode(RenderMode.PRE_DRAW))
            SceneRenderer.frameCount++;

        // clear buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        // -- matrices
        if (renderer.activeCamera != null) {
            renderer.viewport = renderer.mainViewport;

            // perspective projection, vertical angle derived from the aspect ratio
            float halfHeight = (float) Math.tan(1.0f / renderer.aspect * 1.0471976f * 0.5f);
            // With aspect 1.5 the angle above is 1/1.5 × 1.0471976 × 0.5 ≈ 0.349 rad, whose
            // tangent is ≈ 0.364. So top ≈ 0.728, bottom ≈ -0.728, and left and right ≈ ∓1.092. A
            // wider screen gives a smaller angle.
            float top = halfHeight * 2.0f;
            float bottom = -top;
            float aspect = renderer.aspect;
            float left = aspect * bottom;
            float right = aspect * top;
            MatrixStack projection = renderer.projection;
            projection.reset();

            float[] v = projection.values;
            int m = projection.offset;

            if (left == right)
                throw new IllegalArgumentException("left == right");
            if (top == bottom)
                throw new IllegalArgumentException("top == bottom");

            float rml = 1.0f / (right - left);
            float tmb = 1.0f / (top - bottom);

            // Entries 0 and 5 are 4/(right−left) and 4/(top−bottom), about 1.832 and 2.747 for
            // aspect 1.5. The frustum is symmetric, so entries 8 and 9 come out 0.
            v[m + 0] = 2.0f * rml * 2.0f;
            v[m + 5] = 2.0f * tmb * 2.0f;
            v[m + 8] = (right + left) * rml * 2.0f;
            v[m + 9] = (top + bottom) * tmb;
            v[m + 10] = -1.0026703f;
            v[m + 14] = -4.0053406f;
            // Entry 11 at -1 together with entry 15 at 0 sets w to -z, which gives the perspective
            // divide.
            v[m + 11] = -1.0f;
            v[m + 1] = 0.0f;
            v[m + 2] = 0.0f;
            v[m + 3] = 0.0f;
            v[m + 4] = 0.0f;
            v[m + 6] = 0.0f;
            v[m + 7] = 0.0f;
            v[m + 12] = 0.0f;
            v[m + 13] = 0.0f;
            v[m + 15] = 0.0f;

            // orthographic projection over the screen in pixels
            MatrixStack ortho = renderer.ortho;
            ortho.reset();
            // Left and bottom are 0, so pixel (0, 0) maps to (-1, -1) and (width, height) maps to
            // (1, 1). For a 1080-pixel width, entry 0 is 2/1080 and entry 12 is -1.
            right = SceneRenderer.screenWidth;
            top = SceneRenderer.screenHeight;

            v = ortho.values;
            m = ortho.offset;
            if (0.0f == right) {
                throw new IllegalArgumentException("left == right");
            }
            if (0.0f == top) {
                throw new IllegalArgumentException("bottom == top");
            }

            float rml2 = 1.0f / (right - 0.0f);
            float tmb2 = 1.0f / (top - 0.0f);
            v[m + 0] = rml2 * 2.0f;
            v[m + 5] = 2.0f * tmb2;
            v[m + 10] = -0.1f;
            v[m + 12] = -(right + 0.0f) * rml2;
            v[m + 13] = -(top + 0.0f) * tmb2;
            v[m + 14] = -0.0f;
            v[m + 15] = 1.0f;
            v[m + 1] = 0.0f;
            v[m + 2] = 0.0f;
            v[m + 3] = 0.0f;
            v[m + 4] = 0.0f;
            v[m + 6] = 0.0f;
            v[m + 7] = 0.0f;
            v[m + 8] = 0.0f;
            v[m + 9] = 0.0f;
            v[m + 11] = 0.0f;

            renderer.matrixStack.reset();
            MatrixStack view = renderer.viewStack;
            view.reset();
            Vector3 eye = renderer.activeCamera.getPosition();
            Vector3 center = renderer.activeCamera.getLookAt();
            Vector3 up = renderer.activeCamera.getUpVector();
            renderer.viewStack.setLookAt(eye.east, eye.north, eye.up, center.east, center.north, center.up, up.east, up.north, up.up);
            // The view-derived matrices are kept in static fields of ShaderProgram, which every
            // program shares for this frame.
            ShaderProgram.viewBuffer = view.toBuffer();

            // pre-compute
            MatrixStack viewTranspose = renderer.viewTranspose;
            MatrixOps.copyTransposed(viewTranspose.values, viewTranspose.offset, view.values, view.offset);
            ShaderProgram.viewTransposeBuffer = viewTranspose.toBuffer();

            MatrixStack viewProj = renderer.viewProj;
            viewProj.setFrom(view);
            ShaderProgram.viewProjectionBuffer = viewProj.toBuffer();

            MatrixStack mvp = renderer.viewProjectionStack;
            // The projection is copied in first, so the product starts from it rather than from
            // mvp's old contents.
            System.arraycopy(projection.values, projection.offset, mvp.values, mvp.offset, 16);
            mvp.multiply(view);
            ShaderProgram.modelViewProjectionBuffer = mvp.toBuffer();
        }

        // -- render state
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        final SceneRenderer.RenderState state = renderer.state;
        state.lastShader = null;
        state.lastMesh = null;
        state.lastTexture = null;

        // -- counters
        renderer.frameIndex++;
        final ArrayList progs = renderer.programs.programs;
        for (int i = 0, s = progs.size(); i < s; i++) {
            ((ShaderProgram) progs.get(i)).uniformsApplied = false;
        }

        // -- culling reference point
        final CameraView camera = renderer.activeCamera;
        final Culler culler = renderer.culler;
        // tolerance and cullCenter are static and shared by every Culler.
        Culler.tolerance = 750.0f;
        final Vector3 center = Culler.cullCenter;
        // The reference starts 750 units north, is turned by the elevation and heading from the
        // eye to the look-at point, then is moved to the eye. It therefore sits in front of the
        // camera along its viewing direction.
        center.set(0.0f, 750.0f, 0.0f);
        Vector3 eye = camera.getPosition();
        center.rotateEuler(eye.elevationAngleTo(camera.getLookAt()), 0.0f, eye.headingTo(camera.getLookAt()));
        center.add(eye);

        // -- MAIN RENDERS
        renderer.rendering = false;

        if (renderer.skyScene != null) {
            renderer.skyScene.updateLayerPositions(renderer);
            renderer.renderList(renderer.skyScene.sceneObjects.children, 0.0f, true, false);
        }

        final RenderQueue renderQueue = renderer.queue;
        renderer.renderList(renderQueue.children, 0.0f, true, false);

        if (renderer.skyScene != null) {
            renderer.renderList(renderer.skyScene.pendingObjects.children, 0.0f, true, false);
        }

        final Timer timer = renderer.timing;
        // frameStep still holds the previous frame's step here; it is recomputed after drawing.
        renderer.sprites.render(timer.frameStep);

        if (renderer.isEnabledMode(RenderMode.POST_DRAW))
            SceneRenderer.frameCount++;

        state.lastShader = null;
        state.lastMesh = null;
        state.lastTexture = null;

        // rendering is true only from here to the end of the effects pass; the sky, queue, sprites
        // and overlays are drawn with it false.
        renderer.rendering = true;

        // drop finished effects, keep the visible ones sorted from far to near
        final ArrayList effects = renderQueue.childList.children;
        final ArrayList visibleList = renderer.visibleList;
        if (effects != null) {
            int size = effects.size();
            visibleList.clear();
            for (int i = 0; i < size; i++) {
                SceneNode2 entity = (SceneNode2) effects.get(i);
                if (entity.advanceTime(timer.frameStep)) {
                    // Removing shifts later items down, so size and i step back to visit the item
                    // now at index i.
                    renderQueue.childList.children.remove(i);
                    size--;
                    i--;
                } else {
                    entity.distance = renderer.activeCamera.getPosition().distance3D(entity.getWorldPosition());
                    if (culler.isVisible(entity, entity.getWorldPosition())) {
                        int count = visibleList.size();
                        int index;
                        // Skips every entry at least as far as the new one and inserts before the
                        // first nearer entry. With [30, 10], a new 20 lands at index 1, and an
                        // equal distance goes after the existing one.
                        for (index = 0; index < count && !(((SceneNode2) visibleList.get(index)).distance < entity.distance); index++) {
                        }
                        visibleList.add(index, entity);
                    }
                }
            }
        }
        renderer.renderList(visibleList, 0.0f, true, true);

        renderer.rendering = false;

        // overlay pass with a fixed view
        final SharedItemPool overlays = SharedItemPool.INSTANCE;
        if (overlays.items.size() > 0) {
            renderer.matrixStack.reset();
            MatrixStack view = renderer.viewStack;
            view.reset();
            // The fixed camera sits at the origin looking toward -z with +y up, and the pixel
            // ortho matrix takes the place of the perspective one.
            renderer.viewStack.setLookAt(0, 0, 0, 0, 0, -5, 0, 1, 0);

            MatrixStack ortho = renderer.ortho;
            MatrixStack mvp = renderer.viewProjectionStack;
            System.arraycopy(ortho.values, ortho.offset, mvp.values, mvp.offset, 16);
            mvp.multiply(view);
            // This replaces the static MVP buffer from the 3D passes until the next frame builds
            // its matrices.
            ShaderProgram.modelViewProjectionBuffer = mvp.toBuffer();

            renderer.renderList(overlays.items, 0.0f, true, true);
        }

        // update volume and pitch of every sound channel
        final SoundManager sound = renderer.soundEngine;
        // soundDue was decided by the previous frame's timer step, so channels are updated only on
        // frames that follow a due decision.
        if (sound != null && timer.soundDue) {
            ArrayList channels = sound.channels;
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                Attachment channel = (Attachment) channels.get(i);
                Sprite source = channel.source;
                float volume, pitch;
                if (source != null) {
                    volume = source.volume;
                    pitch = source.pitch;
                    if (source.fading) {
                        // Fading scales volume by the remaining fraction: fadeTime 0.5 of
                        // fadeDuration 2 keeps 0.75 of it.
                        volume = (1.0f - source.fadeTime / source.fadeDuration) * volume;
                    }
                    boolean muted = sound.muted;
                    if (!muted) {
                        // When unmuted, a volume below 0.02 drops the source, so the channel is
                        // silenced and its rate left alone. When muted, the source stays and its
                        // volume is 0, but its rate is still updated.
                        if (volume < 0.02f && !muted) {
                            source = null;
                        }
                    } else {
                        volume = 0.0f;
                    }
                } else {
                    volume = 0.0f;
                    pitch = 0.0f;
                }

                if (source != null) {
                    float doppler = source.doppler;
                    pitch = pitch + doppler;
                    // A negative doppler lowers volume as well as pitch: pitch 1, volume 0.5 and
                    // doppler -0.3 give pitch 0.7 and volume 0.2.
                    if (doppler < 0) {
                        volume += doppler;
                        if (volume < 0) volume = 0;
                    }

                    if (pitch < 0.25f) pitch = 0.25f;
                    if (pitch > 1.75f) pitch = 1.75f;

                    if (Math.abs(channel.currentRate - pitch) > 0.02f) {
                        channel.applyRate(pitch);
                        channel.currentRate = pitch;
                    }

                    channel.setVolume(volume, volume);
                } else {
                    channel.setVolume(0.0f, 0.0f);
                }
                // source is cleared on every update, so a source must rebind each cycle to stay
                // audible.
                channel.source = null;
            }
            // skipDoppler, set while totalTime was 0, lasts for one sound update, and soundMillis
            // restarts its count.
            sound.skipDoppler = false;
            timer.soundMillis = 0L;
        }

        GLES20.glFlush();

        // -- timer
        long now = System.currentTimeMillis();
        // Measured from the last frame that marked sound due, not from the previous frame. When
        // sound is not due, this whole span is added to soundMillis, so a frame 60 ms after
        // lastSoundTime adds 60.
        long sinceSound = now - timer.lastSoundTime;
        float total = timer.totalTime;
        boolean due = true;
        // A sound update is due when totalTime is 0, when lastFrameTime is 0, or when more than 100 ms
        // have accumulated.
        if (total != 0.0f && timer.lastFrameTime != 0L && timer.soundMillis <= 100) {
            due = false;
        }
        // Read by the next frame's sound update, which also resets soundMillis.
        timer.soundDue = due;
        long step = 1L;
        if (sinceSound <= 0L) {
            sinceSound = 1L;
        }
        if (due) {
            timer.lastSoundTime = now;
        } else {
            timer.soundMillis += sinceSound;
        }
        if (timer.lastFrameTime == 0L) {
            timer.lastFrameTime = now;
        }
        // a frame after a reset advances by 1 ms, any other by at most 250 ms
        long frameTime = now - timer.lastFrameTime;
        // The step is 1 ms when fixedStep is set (after a reset, resize or texture reload) or
        // when the clock did not advance. Otherwise it is the real gap capped at 250 ms. For
        // example, 40 ms gives frameStep 0.04, and a 400 ms stall gives 0.25.
        if (frameTime > 0L && !timer.fixedStep) {
            step = 250L;
            if (frameTime <= 250L) {
                step = frameTime;
            }
        }
        timer.fixedStep = false;
        // totalTime accumulates total seconds of simulated time.
        timer.totalTime = total + (timer.frameStep = step / 1000.0f);
        timer.lastFrameTime = now;

        if (renderer.world != null)
            renderer.world.update(renderer.timing.frameStep);

        final boolean final_frame = SceneRenderer.useFirstViewport;
        final long ms = (long) (renderer.timing.frameStep * 1000);
        // wait for the rest of a 33 ms frame
        final long MAX_DELAY = 33;
        // The wait follows this frame's step, not the time spent drawing. A 10 ms step sleeps 23
        // ms, a fixed 1 ms step sleeps 32, and 33 ms or more does not sleep. The lock stays held
        // while sleeping.
        long delay = MAX_DELAY - ms;
        if (delay > 0) {
            try {
                Thread.sleep(delay > MAX_DELAY ? MAX_DELAY : delay);
            } catch (InterruptedException e) {
            }
        }
        Game.world.initialized = false;
        Game.world.lock.unlock();
    }
}
