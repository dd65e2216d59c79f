/*
 * Loads the shared Engine, then a ShipResources built with the tank flag; init uses those
 * resources, so load must run first.
 */
package flight.game;

import consent.ConsentHost;
import effects.Engine;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.TextureCache;

public abstract class BaseScene implements ConsentHost {
    public final boolean tanksEnabled;
    public ShipResources resources;

    public BaseScene(boolean withTanks) {
        this.tanksEnabled = withTanks;
    }

    @Override
    public void load(ProgramRegistry programs, TextureCache textures, MeshCache meshes) {
        Engine.getInstance().load(programs, textures, meshes);
        // A new ShipResources is made on each load, so resources is null before the first load.
        resources = new ShipResources(this.tanksEnabled);
        resources.load(programs, textures, meshes);
    }

    @Override
    public void init() {
        resources.init();
    }
}
