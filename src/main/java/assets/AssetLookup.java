/*
 * Maps an asset file name to a raw resource id through the current activity's resources, trying
 * two name forms.
 */
package assets;

import android.content.res.Resources;

import app.AppContext;

/**
 * Finds the raw resource of an asset file name. The resource name is the file name with its dots
 * turned into underscores ("rec_mgun.wav" is rec_mgun_wav), or, when there is none of that name,
 * the name without its extension (rec_mgun). A name like "raw/musicloop_mp3" is used as given.
 */
public class AssetLookup {

	/** @return the raw resource id, or 0 when there is no such resource */
	public static int lookup(String fileName) {
		// AppContext.context must be set before any lookup.
		final Resources resources = AppContext.context.getResources();
		final String packageName = AppContext.packageName();
		// The dotted form is tried first: "rec_16inchgun.wav" becomes rec_16inchgun_wav.
		int id = resources.getIdentifier(fileName.replace('.', '_'), "raw", packageName);
		final int dot = fileName.lastIndexOf('.');
		// The fallback runs only when the name has a dot after its first character. A name with no
		// dot, or with its only dot first, gets one try.
		if (id == 0 && dot > 0) {
			id = resources.getIdentifier(fileName.substring(0, dot).replace('.', '_'), "raw", packageName);
		}
		return id;
	}
}
