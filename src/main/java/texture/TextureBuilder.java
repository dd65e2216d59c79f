/*
 * Holds one Bitmap, set by a constructor or replaced by load. load returns this so it can be
 * chained onto new.
 */
package texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.AppContext;

/** The bitmap a texture is built from: given, or decoded from a drawable resource. */
public class TextureBuilder
{
	public Bitmap bitmap;

	public TextureBuilder()
	{
	}

	public TextureBuilder( Bitmap bitmap )
	{
		this.bitmap = bitmap;
	}

	/** Decodes the resource at its own size, without density scaling. */
	public final TextureBuilder load( int resourceId )
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		// decodeResource returns null when the resource cannot be decoded, which leaves bitmap
		// null.
		bitmap = BitmapFactory.decodeResource( AppContext.context.getResources(), resourceId, options );
		return this;
	}
}
