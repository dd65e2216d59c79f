/*
 * Wraps a scene node whose customDraw override checks two things on every draw: the per-frame
 * visible flag and the static BombMarkers setting. Either one can hide the marker without removing
 * the node.
 */
package game;

import nl.veltabex.gfx.android.core.Mesh;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.ShaderProgram;

/**
 * The bomb aim marker: the bombindicator model on the sea where a bomb released now would hit.
 * FlightActivity places its node and sets visible every frame; it is drawn only while visible and
 * the bomb marker is switched on in the settings.
 */
public class AimMarker {
    public boolean visible = false;
    public final SceneNode2 node;

    public AimMarker(MeshCache meshes, ShaderProgram program) {
        node = new SceneNode2("bombindicator", (Mesh) meshes.meshes.get("raw/bombindicator_obj"), program, null) {
            @Override
            public boolean customDraw(SceneRenderer renderer, float distance, boolean ui) {
                // A hidden marker counts as handled, so the renderer draws nothing for it.
                return !(visible && BombMarkers.showBombMarker);
            }
        };
        // The marker is excluded from picking through its pickable flag.
        node.pickable = false;
    }
}
