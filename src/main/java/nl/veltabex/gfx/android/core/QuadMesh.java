package nl.veltabex.gfx.android.core;

import java.nio.FloatBuffer;

public class QuadMesh extends Mesh
{
	public final FloatBuffer uvBuffer;

	public QuadMesh( float size )
	{
		super( 4, 2, true, false, false, false );

		// uvBuffer shares the texture coordinate buffer. Tile writes region UVs into it.
		uvBuffer = texCoords.buffer;
		uvBuffer.rewind();

		float w = size / 2f;

		// Corners run clockwise from top-left; a size of 1 gives corners at plus or minus 0.5.
		vertices.putXY( -w, w );
		vertices.putXY( w, w );
		vertices.putXY( w, -w );
		vertices.putXY( -w, -w );

		indices.appendTriangle( (short)3, (short)0, (short)1 );
		indices.appendTriangle( (short)3, (short)1, (short)2 );
	}
}
