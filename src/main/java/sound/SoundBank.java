/*
 * Wraps one SoundPool on the music stream and caches the sample id for each resource id. A
 * resource is therefore loaded once, and later lookups reuse its id.
 */
package sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import app.AppContext;

/** A SoundPool and the samples loaded into it, by raw resource id. */
public class SoundBank
{
	public final SoundPool soundPool;
	private final SparseIntArray samples = new SparseIntArray();

	public SoundBank( int maxStreams )
	{
		soundPool = new SoundPool( maxStreams, AudioManager.STREAM_MUSIC, 0 );
	}

	/** Loads the raw resource; the pool loads asynchronously. @return the sample id, 0 on failure */
	public final int load( int resourceId )
	{
		final int sample = soundPool.load( AppContext.context, resourceId, 1 );
		// A failed load (id 0) is not cached, so findSample tries again on every call.
		if( sample != 0 )
			samples.put( resourceId, sample );
		return sample;
	}

	/** The sample of the resource, loading it on first use. @return -1 when it cannot be loaded */
	public final int findSample( int resourceId )
	{
		int sample = samples.get( resourceId, 0 );
		if( sample == 0 )
			sample = load( resourceId );
		// Maps the pool's failure value of 0 to -1.
		return sample != 0 ? sample : -1;
	}
}
