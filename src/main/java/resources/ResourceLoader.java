/*
 * Both methods read through AppContext.context, which must be set before either is called.
 */
package resources;

import android.content.res.Resources;

import java.io.InputStream;

import app.AppContext;

/** Opens the app's raw resources. */
public class ResourceLoader
{
	/** Opens a raw resource by name, e.g. "raw/domehq_obj" or "domehq_obj". */
	public static InputStream open( String name )
	{
		final Resources resources = AppContext.context.getResources();
		// getIdentifier returns 0 for an unknown name, and openRawResource then throws
		// Resources.NotFoundException.
		return resources.openRawResource( resources.getIdentifier( name, "raw", AppContext.packageName() ) );
	}

	public static InputStream openStream( int resourceId )
	{
		return AppContext.context.getResources().openRawResource( resourceId );
	}
}
