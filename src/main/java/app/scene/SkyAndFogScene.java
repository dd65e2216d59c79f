/*
 * Assembles a backdrop of three nodes, a scaled sky dome model, a ground base supplied by the
 * subclass and a wave-mesh fog plane, and adds them to sceneObjects in the order base, fog, sky.
 * Construction reads the renderer from Game.world.scene, so the world must be set up first.
 * Callers keep the sky and fog over the camera with updateLayerPositions and can strip
 * TerrainSection children with removeTerrainSections.
 */
package app.scene;

import java.util.ArrayList;

import app.flight.ui.Game;
import math.geometry.Vector3;
import nl.veltabex.gfx.android.core.ChildContainer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.WaveMesh;
import render.RenderMode;

/** A scene used when skydomes are put to use.  */
public abstract class SkyAndFogScene {

    /** The actual objects in the scene. */
    public final ChildContainer sceneObjects = new ChildContainer();
    public final ChildContainer pendingObjects = new ChildContainer();
    public final SceneNode2 base;
    public final SceneNode2 fog;
    public final SceneNode2 sky;

    /**
     * createBase() is abstract and runs here, before any subclass field initializers, so
     * implementations must not rely on their own fields.
     */
    public SkyAndFogScene(ShaderProgram skyShader, ShaderProgram fogShader) {
        SceneRenderer r = (SceneRenderer) Game.world.scene;
        SceneNode2 skyDome = r.loadModel("raw/domehq_obj", skyShader, null);
        // The same factor on all three axes keeps the dome's shape.
        skyDome.scale.set(7.421875f, 7.421875f, 7.421875f);
        sky = skyDome;
        // Slightly below zero; updateLayerPositions uses the same height, so change both together.
        sky.position.up = -.1f;
        sky.rotation.up = 0;
        sky.name = "sky";

        sky.renderMode = RenderMode.BACKDROP;

        SceneNode2 baseNode = createBase();
        base = baseNode;
        baseNode.renderMode = RenderMode.GROUND;
        baseNode.rotation.up = 0;
        baseNode.name = "base";

        fog = new SceneNode2("fogl", new WaveMesh(3000, 3000, 16, 16, -6052957L, false, 0, 0, 0f, true, true), fogShader, null);
        fog.renderMode = RenderMode.BACKDROP;
        fog.rotation.up = 0;
        fog.name = "fog";

        sceneObjects.ensureChildren();
        sceneObjects.children.add(base);
        sceneObjects.ensureChildren();
        sceneObjects.children.add(fog);
        sceneObjects.ensureChildren();
        sceneObjects.children.add(sky);
    }

    public final void removeTerrainSections() {
        // Remove old sections.
        for (int i = 0; i < sceneObjects.getChildCount(); i++) {
            SceneNode2 child = sceneObjects.getChild(i);
            if (child instanceof TerrainSection) {
                ArrayList children = sceneObjects.children;
                if (children != null) {
                    children.remove(i);
                }
                // Step back after a removal because the next child has shifted into slot i; with
                // [base, T1, T2], removing T1 at 1 moves T2 to 1, and the index goes to 0 and then
                // back to 1.
                i--;
            }
        }
    }

    /**
     * Must return a node, since the constructor sets its render mode, rotation and name right
     * away.
     */
    public abstract SceneNode2 createBase();

    /** Keeps the sky and fog layers centred above the camera. */
    public void updateLayerPositions(SceneRenderer r) {
        // Only east and north follow the camera; the heights stay fixed.
        Vector3 campos = r.activeCamera.getPosition();
        sky.position.set(campos.east, campos.north, -0.1f);
        fog.position.set(campos.east, campos.north, 0);
    }

}
