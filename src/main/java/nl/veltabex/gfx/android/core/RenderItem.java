package nl.veltabex.gfx.android.core;

import lifecycle.Expirable;
import math.geometry.Vector3;

public class RenderItem extends Vector3 implements Comparable<RenderItem>
{
    public final ParticleSystem sheet; // The sprite sheet that is being drawn.
    public final Expirable animation; // The animation this item registers with.

    public final int renderOrder; // Sort key taken from the sprite sheet.

    public float height;
    public float width;

    public int frameIndex = 0;
    /** Bit 1: drawn; bit 2: hidden while the camera is near. */
    public int flags = 1;
    /** Kept for the next drawing pass (Sprites.addSprite); cleared items are dropped. */
    public boolean kept = false;
    /** Whether the item is in the Sprites list. */
    public boolean queued = false;

    public RenderItem( ParticleSystem sheet, Expirable animation )
    {
        this.sheet = sheet;
        this.animation = animation;
        // The sort key is the sprite sheet's resource id.
        this.renderOrder = sheet.resourceId;
        if( animation != null )
        {
            animation.attach( this );
        }
    }

    @Override
    public final int compareTo( RenderItem rhs )
    {
        // Orders items by render order.

        return renderOrder - rhs.renderOrder;
    }
}
