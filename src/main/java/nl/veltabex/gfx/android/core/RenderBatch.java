/*
 * Feeds the world-space points of scene nodes into one shader program, numbering them with
 * addedCount until limit is reached.
 */
package nl.veltabex.gfx.android.core;

public class RenderBatch {
    public int addedCount;
    public ShaderProgram target;
    public int limit;
    public final SceneNode2[] items = new SceneNode2[16];
    public int itemCount = 0;
    public final int[] indices = new int[16];

    public final boolean collect(SceneNode2 entity) {
        if (entity.nodes == null) return true;
        int nodeCount = entity.nodes.size();
        for (int i = 0; i < nodeCount; i++) {
            // Reaching limit returns false midway and leaves the points already added in place.
            if (addedCount >= limit)
                return false;
            SceneNode point = (SceneNode) entity.nodes.get(i);
            entity.worldTransformTo(point.position, point);
            target.preparePoint(addedCount++, point);
        }
        return true;
    }
}
