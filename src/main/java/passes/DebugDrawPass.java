package passes;

import app.flight.ui.Game;
import nl.veltabex.gfx.android.core.PickNode;
import nl.veltabex.gfx.android.core.SceneRenderer;

public class DebugDrawPass extends PickNode {
    public DebugDrawPass() {
        super("renbwex");
    }

    @Override
    public final boolean customDraw(SceneRenderer renderer, float distance, boolean ui) {
        // Draws the children only while Game.debug; the result is true either way.
        if (Game.debug) {
            renderer.renderList(children, distance, ui, true);
        }
        return true;
    }
}
