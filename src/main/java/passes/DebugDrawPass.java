package passes;

import engine.Engine;
import nl.veltabex.gfx.android.core.PickNode;
import nl.veltabex.gfx.android.core.SceneRenderer;

public class DebugDrawPass extends PickNode {
    public DebugDrawPass() {
        super("renbwex");
    }

    @Override
    public final boolean pickHit(SceneRenderer sr, float viewportX, boolean visible) {
        // Draws the root only while Engine.enabled; the hit result is true either way.
        if (Engine.enabled) {
            sr.renderNode(root, viewportX, visible, true);
        }
        return true;
    }
}
