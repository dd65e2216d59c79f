package nl.veltabex.gfx.android.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import sound.SoundBank;

/**
 * Manages and loads sounds in an application.
 */
public class SoundManager
{
    public final SoundBank loopPool;
    public final SoundBank oneShotPool;

    public final HashMap sampleIds = new HashMap();

    public boolean skipDoppler = true;
    public boolean muted = false;
    public final ArrayList channels = new ArrayList( 8 );

	public SoundManager()
	{
        loopPool = new SoundBank( 7 );
        oneShotPool = new SoundBank( 6 );
	}

	/**
	 * Loads a sound resource.
     * @param id Resource ID
     * @param pool Sound pool
     * @return The sample id, 0 when the sound cannot be loaded
     */
    public final int loadSound( int id, SoundBank pool )
    {
        // Prevent sounds to be loaded multiple times.

        if( sampleIds.containsKey( id ) )
        {
            return ( (Integer)sampleIds.get( id ) ).intValue();
        }

        int sampleId = pool.load( id );
        if( sampleId != 0 )
        {
            sampleIds.put( id, sampleId );
        }

        // Wait for sound to be ready (async load). A failed load (0) is not waited for, and a
        // sample still not ready after about 3 s is returned as it is; it plays once loaded.

        for( int wait = 0; sampleId != 0 && wait < 200; wait++ )
        {
            int streamId = pool.soundPool.play( sampleId, 0, 0, 0, 0, 1 );
            if( streamId != 0 )
            {
                pool.soundPool.stop( streamId );
                return sampleId;
            }
            try
            {
                Thread.sleep( 15 );
                Integer.toString( id );
            }
            catch( InterruptedException e )
            {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return sampleId;
    }

    /**
     * Stops all channels and releases the sound pools.
     */
    public final void release()
    {
        // Channels are reset first so that their streams stop before the pools are released.
        for( Iterator it = channels.iterator(); it.hasNext(); )
        {
            final Attachment item = (Attachment) it.next();
            item.stop();
        }
        if( loopPool != null )
        {
            loopPool.soundPool.release();
        }
        if( oneShotPool != null )
        {
            oneShotPool.soundPool.release();
        }
    }
}
