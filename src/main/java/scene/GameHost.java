/*
 * A two-phase contract. load receives the program registry, texture cache and mesh cache first,
 * and init runs later without arguments, once the world is in place.
 */
package scene;

import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.TextureCache;

/**
 * A part of the game that queues its programs, textures and meshes in load (on the loader thread,
 * before the world exists) and builds its state in init (once the world exists).
 */
public interface GameHost {
    void load(ProgramRegistry programs, TextureCache textures, MeshCache meshes);

    void init();
}
