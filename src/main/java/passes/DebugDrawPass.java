package passes;

import app.flight.ui.Game;
import nl.veltabex.gfx.android.core.PickNode;
import nl.veltabex.gfx.android.core.SceneRenderer;

public class DebugDrawPass extends PickNode {
    public DebugDrawPass() {
        super("renbwex");
    }

    @Override
    public final boolean pickHit(SceneRenderer sr, float viewportX, boolean visible) {
        // Draws the root only while Game.debug; the hit result is true either way.
        if (Game.debug) {
            sr.renderList(children, viewportX, visible, true);
        }
        return true;
    }
}
