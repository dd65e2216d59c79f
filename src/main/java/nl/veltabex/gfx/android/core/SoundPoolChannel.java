package nl.veltabex.gfx.android.core;

import sound.SoundBank;

/**
 * pool must be a SoundBank. Every method casts it and would throw otherwise.
 */
public class SoundPoolChannel extends Attachment
{
    public int streamId;
    public boolean playing;
    public final SoundBank pool; // Current pool in use.

    public SoundPoolChannel( SoundBank pool, int iterations )
    {
        super( iterations );
        this.pool = pool;
    }

    @Override
    public final void applyScale( float scale )
    {
        // Adjust source sound rate/pitch

        ( (SoundBank) pool ).soundPool.setRate( streamId, scale );
    }

    @Override
    public final void applyOffset( float x, float y )
    {
        // Adjust source sound volume.

        ( (SoundBank) pool ).soundPool.setVolume( streamId, x, y );
    }

    @Override
    public final void reset()
    {
        // Stops the stream only once. Later calls return early until playing is set again.
        if( !playing )
        {
            return;
        }

        ( (SoundBank) pool ).soundPool.stop( streamId );

        playing = false;
    }
}
