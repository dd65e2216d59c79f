/*
 * Registry of textures and particle sheets with no two sharing a source: each getOrCreate call
 * builds a candidate, returns an existing entry whose source matches, and otherwise stores the
 * candidate. The methods synchronize on the cache, the lock Texture.setResident also takes to set
 * dirty. invalidateAll marks every texture as not uploaded, without deleting GL ids, and sets
 * dirty.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

public class TextureCache
{
	public final ArrayList<Texture> textures = new ArrayList<Texture>( 50 );
	public boolean dirty = true;

	public TextureCache()
	{
	}

	public synchronized final Texture getOrCreateTexture( int id, String name )
	{
		// The candidate is dropped when a match exists, though it still used up a serial.
		Texture tex = new Texture( this, id, name );

		for( int i = 0; i < textures.size(); i++ )
		{
			if ( textures.get( i ).isSameSource( tex ) )
			{
				return textures.get( i );
			}
		}

		this.textures.add( tex );
		return tex;
	}

	public synchronized final ParticleSystem getOrCreateSheet( int id, String name )
	{
		ParticleSystem tex = new ParticleSystem( this, id, name, 4, 4 );

		for( int i = 0; i < textures.size(); i++ )
		{
			if ( textures.get( i ).isSameSource( tex ) )
			{
				// The cast assumes an entry with a matching source is a sheet.
				return (ParticleSystem)textures.get( i );
			}
		}

		this.textures.add( tex );
		return tex;
	}

	public synchronized final void invalidateAll()
	{
		for( int i = 0; i < textures.size(); i++ )
		{
			textures.get( i ).textureId = -1;
		}

		dirty = true;
	}
}
