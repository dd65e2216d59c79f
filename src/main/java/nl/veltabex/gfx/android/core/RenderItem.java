package nl.veltabex.gfx.android.core;

import lifecycle.Expirable;
import math.geometry.Vector3;

public class RenderItem extends Vector3 implements Comparable<RenderItem>
{
    public final ParticleSystem system; // The particle system that is being drawn.
    public final Expirable renderList; // The list this item registers with.

    public final int renderOrder; // Sort key taken from the particle system.

    public float distance;
    public float sortDepth;

    public int frameIndex = 0;
    public int frameStep = 1;
    public boolean isPaused = false;
    public boolean isDirty = false;

    public RenderItem( ParticleSystem system, Expirable renderList )
    {
        this.system = system;
        this.renderList = renderList;
        // The sort key is the particle system's resource id.
        this.renderOrder = system.resourceId;
        if( renderList != null )
        {
            renderList.attach( this );
        }
    }

    @Override
    public final int compareTo( RenderItem rhs )
    {
        // Orders items by render order.

        return renderOrder - rhs.renderOrder;
    }
}
