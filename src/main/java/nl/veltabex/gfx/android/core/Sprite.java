package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;

public class Sprite
{
    public float scale = 1;
    public boolean isVisible = true;
    public boolean isEnabled = true;
    public final float radius;
    public final int layer;
    public float minDistance = 0;
    public float maxDistance = 999999;
    public float opacity;
    /** While fading, the volume drops linearly to 0 as fadeTime reaches fadeDuration. */
    public boolean fading = false;
    public float fadeTime = 0, fadeDuration = 1;

    public Sprite( Vector3 position, int layer, float opacity, float radius )
    {
        this.layer = layer;
        this.radius = radius;
        this.opacity = opacity;
    }

    /**
     * Unlike the other constructor, this one sets scale; the other leaves it at 1.
     */
    public Sprite( int layer, float scale, float opacity, float radius )
    {
        this.radius = radius;
        this.scale = scale;
        this.opacity = opacity;
        this.layer = layer;
    }

    /**
     * isVisible ends true only when both arguments are true.
     */
    public final void setState( boolean visible, boolean enabled )
    {
        isEnabled = enabled;
        isVisible = enabled && visible;
    }
}
