/*
 * Unchecked exception that Tile throws when it is built without a region.
 */
package nl.veltabex.gfx.android.core;

@SuppressWarnings("serial")
public class MissingRegionException extends RuntimeException
{
	public MissingRegionException()
	{
	}
}
