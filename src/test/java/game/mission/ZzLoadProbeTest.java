package game.mission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppContext;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import flight.game.ActivityBase;
import nl.veltabex.gfx.android.core.*;

@RunWith(RobolectricTestRunner.class)
public class ZzLoadProbeTest {
    @Test
    public void probe() throws Exception {
        ActivityBase start = Robolectric.buildActivity(ActivityBase.class).get();
        AppContext.context = start;
        ActivityBase.ResourceLoadTask task = start.new ResourceLoadTask(start);
        MeshCache meshCache = new MeshCache();
        ProgramRegistry programRegistry = new ProgramRegistry();
        TextureCache textureCache = new TextureCache();
        try {
            start.loader.load(programRegistry, textureCache, meshCache);
            System.err.println("PROBE pending " + meshCache.pendingNames.size());
            meshCache.loadPending(task);
            Game.world = new EntityWorld(new SceneRenderer(programRegistry, textureCache, meshCache));
            start.loader.init();
            System.err.println("PROBE ok");
        } catch (Throwable t) {
            System.err.println("PROBE FAIL");
            t.printStackTrace();
        }
    }
}
