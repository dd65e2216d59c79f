package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;

public class Sprite
{
    public float pitch = 1;
    public boolean isVisible = true;
    public boolean isEnabled = true;
    public final float range;
    public final int resourceId;
    public float doppler = 0;
    public float distance = 999999;
    public float volume;
    /** While fading, the volume drops linearly to 0 as fadeTime reaches fadeDuration. */
    public boolean fading = false;
    public float fadeTime = 0, fadeDuration = 1;

    public Sprite( Vector3 position, int resourceId, float volume, float range )
    {
        this.resourceId = resourceId;
        this.range = range;
        this.volume = volume;
    }

    /**
     * Unlike the other constructor, this one sets pitch; the other leaves it at 1.
     */
    public Sprite( int resourceId, float pitch, float volume, float range )
    {
        this.range = range;
        this.pitch = pitch;
        this.volume = volume;
        this.resourceId = resourceId;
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
