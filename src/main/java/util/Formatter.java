/*
 * joinParts appends to the caller's StringBuilder, so head still holds middle and tail afterwards.
 */
package util;

/** Small string helpers. */
public class Formatter
{
	/** The text of head, then middle, then tail. */
	public static String joinParts( StringBuilder head, String middle, String tail )
	{
		return head.append( middle ).append( tail ).toString();
	}
}
