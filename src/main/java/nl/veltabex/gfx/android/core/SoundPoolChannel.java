/*
 * Controls one stream in a SoundBank's SoundPool by its streamId: rate and volume changes go
 * straight to that stream. stop acts only while playing is set and then clears it, so repeated
 * stops make a single call to the pool.
 */
package nl.veltabex.gfx.android.core;

import sound.SoundBank;

public class SoundPoolChannel extends Attachment
{
    public int streamId;
    public boolean playing;
    public final SoundBank pool; // Current pool in use.

    public SoundPoolChannel( SoundBank pool, int resourceId )
    {
        super( resourceId );
        this.pool = pool;
    }

    @Override
    public final void applyRate( float rate )
    {
        // Adjust source sound rate/pitch

        pool.soundPool.setRate( streamId, rate );
    }

    @Override
    public final void applyVolume( float left, float right )
    {
        // Adjust source sound volume.

        pool.soundPool.setVolume( streamId, left, right );
    }

    @Override
    public final void stop()
    {
        if( !playing )
        {
            return;
        }

        pool.soundPool.stop( streamId );

        playing = false;
    }
}
