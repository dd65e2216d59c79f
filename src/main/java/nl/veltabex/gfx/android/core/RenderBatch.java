package nl.veltabex.gfx.android.core;

public class RenderBatch {
    public int addedCount;
    public ShaderProgram target;
    public int limit;
    public final Entity[] items = new Entity[16];
    public int itemCount = 0;
    public final int[] indices = new int[16];

    /**
     * Returns false when the limit is hit mid-entity, and true when all children fit. addedCount
     * is not reset here.
     */
    public final boolean collect(Entity entity) {
        if (entity.children2 == null) return addedCount >= limit;
        int edgeCount = entity.children2.size();
        for (int i = 0; i < edgeCount; i++) {
            if (addedCount >= limit)
                return false;
            SceneNode sc2 = (SceneNode) entity.children2.get(i);
            entity.applyTransform(sc2, sc2.position);
            target.prepareDraw(addedCount++, sc2);
        }
        return true;
    }
}
