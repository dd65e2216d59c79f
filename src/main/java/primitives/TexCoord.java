/*
 * Mutable u, v pair; the no-argument constructor leaves both at 0.
 */
package primitives;

/** A texture coordinate. */
public class TexCoord
{
	public float u;
	public float v;

	public TexCoord()
	{
	}

	public TexCoord( float u, float v )
	{
		this.u = u;
		this.v = v;
	}
}
