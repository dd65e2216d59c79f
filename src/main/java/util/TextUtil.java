/*
 * Uses string concatenation, so a null part appears as "null".
 */
package util;

/** Small string helpers. */
public class TextUtil
{
	/** The text of a, then separator, then b. */
	public static String append( String a, String separator, String b )
	{
		return a + separator + b;
	}
}
