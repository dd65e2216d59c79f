/*
 * Creates or frees one GL texture according to its resident flag; upload returns at once when the
 * texture's presence already matches resident. Creation first tries a chain of ETC1 compressed
 * resources when resourceIds is set and the driver reports ETC1 support. Otherwise it decodes the
 * bitmap source or resourceId, optionally halves it and makes a thumbnail, then uploads it with
 * generated mip levels. setResident marks the owning cache dirty under the cache's lock. upload
 * finds the renderer through Game.world and makes GLES20 calls, so it needs a current GL context.
 */
package nl.veltabex.gfx.android.core;

import android.graphics.Bitmap;
import android.opengl.ETC1;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.flight.ui.Game;
import texture.TextureBuilder;
import resources.ResourceLoader;

/**
 * GL texture state for one image, either from a TextureBuilder or a resource id; textureId is -1
 * whenever no GL texture is held.
 */
public class Texture extends UniqueObject
{
	public TextureBuilder source;
	public TextureBuilder thumbnail;
	/**
	 * Whether the texture should be on the GPU; upload reconciles textureId with it.
	 */
	public boolean resident = true;
	public boolean mipmaps = true;
	public int resourceId;
	public int[] resourceIds;
	public int textureId = -1;
	public final String name;
	/**
	 * Static: when false, every bitmap upload is halved in both directions first.
	 */
	public static boolean fullSize = true;
	/**
	 * Above 0, upload makes a square thumbnail of this size once.
	 */
	public int thumbnailSize = 0;
	
	private Texture( String name )
	{
		this.name = name;
	}
	
	public Texture( TextureCache cache, String name, int resourceId )
	{
		this( cache, resourceId, name );
	}

	public TextureCache cache;

	public Texture( TextureCache cache, int resourceId, String name )
	{
		this( name );
		this.resourceId = resourceId;
		this.cache = cache;
	}
	
	public Texture( TextureCache cache, TextureBuilder source, String name )
	{
		this( name );
		this.source = source;
		this.cache = cache;
	}
	
	public final void setResident( boolean value )
	{
		// Only a real change dirties the cache; the lock matches TextureCache's synchronized
		// methods.
		if ( this.resident != value )
		{
			this.resident = value;
			
			synchronized( cache )
			{
				cache.dirty = true;
			}
		}
	}
	
	/**
	 * Two textures match when they share the same source object, or else when neither has one and
	 * their resource ids are equal.
	 */
	public final boolean isSameSource( Texture tex )
	{
		if( source != null && source == tex.source )
		{
			return true;
		}
		
		return ( source == tex.source && resourceId == tex.resourceId );
	}
	
	public final void upload( boolean bind )
	{
		// Nothing to do when presence already matches, e.g. resident with id 5, or not resident
		// with -1.
		if ( (textureId != -1) == resident)
		{
			return;
		}
		
		SceneRenderer renderer = (SceneRenderer)Game.world.scene;
		
		if ( resident == true )
		{
			// Creation happens only when called with bind true.
			if ( bind == true )
			{
				boolean failed = false;
				boolean uploaded = false;
				
				if( resourceIds != null && resourceIds.length > 0 )
				{
					String extensions = GLES20.glGetString( GLES20.GL_EXTENSIONS );
					boolean supported = ( extensions != null && extensions.contains( "ETC1_RGB8" ) );
					
					if( supported )
					{
						renderer.setActiveTexture( 0 );
						int[] ids = new int[ 1 ];
						GLES20.glGenTextures( 1, ids, 0 );
						textureId = ids[ 0 ];
						
						renderer.bindTexture( textureId );
						
						// Mipmap filtering needs more than one compressed level.
						if( mipmaps && resourceIds.length > 1 )
						{
							GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR );
						}
						else
						{
							GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST );
						}
						
						int[] levels = resourceIds;
						String ext = GLES20.glGetString( GLES20.GL_EXTENSIONS );
						
						if( ext != null && ext.contains( "ETC1_RGB8" ) && levels != null && levels.length != 0 )
						{
							ByteBuffer buffer = null;
							InputStream stream = null;
							int width = -1;
							int height = -1;
							
							try
							{
								for( int level = 0; level < levels.length; level++ )
								{
									stream = ResourceLoader.openStream( levels[ level ] );
									
									// PKM header: skip magic, version and format, read the padded size
									stream.skip( 8L );
									// Padded width and height as big-endian 16-bit values, e.g.
									// bytes 1 and 0 give 256.
									int levelWidth = stream.read() * 256 + stream.read();
									int levelHeight = stream.read() * 256 + stream.read();
									
									if( level == 0 )
									{
										width = levelWidth;
										height = levelHeight;
									}
									else
									{
										// Each later level is expected at half the previous size.
										width /= 2;
										height /= 2;
									}
									
									// A level whose padded size is smaller than expected aborts
									// the chain.
									if( levelWidth < width || levelHeight < height )
									{
										throw new RuntimeException( "etc1tsml" );
									}
									
									// the last level of a mipmap chain has to be 1x1
									if( levels.length > 1 && levels.length - 1 == level && ( width != 1 || height != 1 ) )
									{
										throw new RuntimeException( "etc1incmp" );
									}
									
									// skip the original size
									stream.skip( 4L );
									// The header is 16 bytes (8 skipped, two 2-byte sizes, 4
									// skipped) and available() is taken as the payload size.
									int available = stream.available();
									
									if( available == 0 )
									{
										throw new RuntimeException( "0LenPKM" );
									}
									
									if( buffer == null )
									{
										// Allocated at the first level's size and reused for the
										// smaller levels.
										buffer = ByteBuffer.allocateDirect( available ).order( ByteOrder.nativeOrder() );
									}
									
									buffer.rewind();
									
									int chunk = 16384;
									byte[] bytes = new byte[ 16384 ];
									
									// Copies in 16 KiB chunks, subtracting what read actually
									// returned.
									while( available > 0 )
									{
										if( available < 16384 )
										{
											chunk = available;
										}
										
										chunk = stream.read( bytes, 0, chunk );
										buffer.put( bytes, 0, chunk );
										available -= chunk;
										chunk = 16384;
									}
									stream.close();
									
									// The bytes written give the size passed to GL.
									int dataSize = buffer.position();
									buffer.rewind();
									
									GLES20.glCompressedTexImage2D( GLES20.GL_TEXTURE_2D, level, ETC1.ETC1_RGB8_OES, width, height, 0, dataSize, buffer );
								}
								
								uploaded = true;
							}
							catch( Exception ex )
							{
								try { if( stream != null ) stream.close(); } catch( Exception e ) {}
							}
							
							System.gc();
						}
						
						// failed is set only when ETC1 was supported; otherwise no id was
						// generated and the bitmap path follows.
						failed = !uploaded;
					}
				}
				
				if( failed )
				{
					int[] ids = new int[] { textureId };
					
					// Clearing the renderer's recorded bindings keeps none of them on the deleted
					// id.
					for( int i = 0; i < renderer.textureBindings.length; i++ )
					{
						renderer.textureBindings[ i ] = -1;
					}
					GLES20.glDeleteTextures( 1, ids, 0 );
					
					textureId = -1;
				}
				
				if( uploaded )
				{
					return;
				}
				
				TextureBuilder source = ( this.source != null ? this.source : new TextureBuilder() );
				
				if ( this.source == null )
				{
					source = source.load( this.resourceId );
				}
		
				if( fullSize == false )
				{
					Bitmap bmp = source.bitmap;
							
					int halfWidth = bmp.getWidth() / 2;
					int halfHeight = bmp.getHeight() / 2;
					
					Bitmap dest = Bitmap.createScaledBitmap( bmp, halfWidth, halfHeight, true );				
					
					TextureBuilder ts = new TextureBuilder( dest );
					
					// Recycles the full-size bitmap only when it was loaded here; this.source
					// keeps its own.
					if( this.source == null )
					{
						bmp.recycle();
					}
					
					source = ts;
				}
				
				if( thumbnailSize > 0 && thumbnail == null )
				{
					// Built from the possibly halved bitmap, and only once.
					thumbnail = new TextureBuilder( Bitmap.createScaledBitmap( source.bitmap, thumbnailSize, thumbnailSize, true ) );
				}
		
				renderer.setActiveTexture( 0 );
				int[] ids = new int[ 1 ];
				GLES20.glGenTextures( 1, ids, 0 );
				int id = ids[ 0 ];
				
				final int target = GLES20.GL_TEXTURE_2D;
				
				renderer.bindTexture( id );
				
				if ( mipmaps == true )
				{
					GLES20.glTexParameterf( target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR );
				}
				else
				{
					GLES20.glTexParameterf( target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST );	
				}
				
				TextureBuilder src = source;
				Bitmap bitmap = src.bitmap;
				
				GLUtils.texImage2D( target, 0, bitmap, 0 );
				
				
				if ( mipmaps == true )
				{			
					int width = bitmap.getWidth() / 2;
					int height = bitmap.getHeight() / 2;
					int level = 0;
				
					// Each level halves both sides, a side staying at 1 once it gets there, down
					// to 1x1, e.g. 256x64 gives levels down to 4x1, then 2x1 and 1x1.
					while ( width > 0 || height > 0 )
					{
						Bitmap dest = Bitmap.createScaledBitmap( bitmap, Math.max( width, 1 ), Math.max( height, 1 ), true );
						
						TextureBuilder ts = new TextureBuilder( dest );	

						// Intermediate bitmaps are recycled, never the one owned by this.source.
						if ( src != this.source )
						{
							src.bitmap.recycle();
						}
						
						src = ts;
						bitmap = dest;
						
						level++;	
					
						GLUtils.texImage2D( target, level, bitmap, 0 );
					
						width /= 2;
						height /= 2;
					}				
				}				
		
				if ( src != this.source )
				{
					src.bitmap.recycle();
					src = null;
				}
				
				// textureId is set only once every level is uploaded.
				textureId = id;
			}
		}
		else
		{
			// Freeing happens only when called with bind false.
			if ( bind == true )
			{
				return;
			}

			int[] ids = new int[] { textureId };
			
			for( int i = 0; i < renderer.textureBindings.length; i++ )
			{
				renderer.textureBindings[ i ] = -1;
			}
			GLES20.glDeleteTextures( 1, ids, 0 );
			
			textureId = -1;
		}
	}

	@Override
	public final String toString()
	{
		return name + "[" + serial + ", gl=" + textureId + "]";
	}
}
