/*
 * A ground-mode scene node of the given width and depth centred at pos; it records its top-left
 * corner so localToWorld can map percentage coordinates to world points at height zero.
 */
package app.scene;

import math.geometry.Vector3;
import color.PixelColor;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.Texture;
import nl.veltabex.gfx.android.core.WaveMesh;
import render.RenderMode;

public class TerrainSection extends SceneNode2 {

    public final float width, depth;
    public final Vector3 sectionOffset = new Vector3();
    public final PixelColor sectionData = new PixelColor();
    public String label;
    public final Vector3 origin;

    public TerrainSection(ShaderProgram shader, Texture texture, Vector3 pos, float sectionWidth, float sectionDepth) {
        super("tsec", new WaveMesh(sectionWidth, sectionDepth, 3, 3, -6052957L, false, 0, 0, 0f, false, false), shader, texture);
        this.shader = shader;
        renderMode = RenderMode.GROUND;
        // Changes the passed texture itself, so every section sharing it sees the change.
        texture.thumbnailSize = 64;

        // Origin is the top-left corner of the section.
        origin = pos.clone();
        // Example: pos east 100, north 50, width 20, depth 10 gives origin east 90, north 55.
        origin.east -= sectionWidth / 2;
        origin.north += sectionDepth / 2;

        this.width = sectionWidth;
        this.depth = sectionDepth;
        this.name = "Terrain section";
        this.rotation.up = 0f;
        position.copyFrom(pos);
    }

    /**
     * Percent of width runs east and percent of depth runs south from origin; with that example,
     * (50, 50) gives east 100, north 50, the centre.
     */
    public final Vector3 localToWorld(float x /*0-100%*/, float y /*0-100%*/) {
        float dx = x / 100 * width;
        float dy = y / 100 * depth;
        float east = origin.east + dx;
        float north = origin.north - dy;
        return new Vector3(east, north, 0);
    }
}
