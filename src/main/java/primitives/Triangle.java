/*
 * Indices are cast to short, keeping only the low 16 bits, so they must stay below 32768.
 */
package primitives;

/** The three vertex indices of one triangle. */
public class Triangle
{
	public final short a;
	public final short b;
	public final short c;

	public Triangle( int a, int b, int c )
	{
		this.a = (short)a;
		this.b = (short)b;
		this.c = (short)c;
	}
}
