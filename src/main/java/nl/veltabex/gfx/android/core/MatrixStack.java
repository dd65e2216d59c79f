/*
 * The current matrix lives in values from offset to offset + 15; every operation reads or writes
 * there, and reset goes back to offset 0 with the identity. A 32-float scratch array holds
 * intermediate results. toBuffer copies the current matrix into one shared direct buffer for GL
 * uploads. Here depth is changed by moveDepth and reset alone, and it never moves offset.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A stack of 4x4 column-major matrices in one float array. The current matrix starts at offset;
 * a push moves offset on by 16 (see SceneRenderer.renderList). All math goes through
 * android.opengl.Matrix.
 */
public class MatrixStack
{
	public final float[] values;
	public int offset = 0;
	public int depth = 0;
	/** Direct buffer holding a copy of the current matrix for glUniformMatrix4fv. */
	public final FloatBuffer buffer = ByteBuffer.allocateDirect( 16 * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
	private final float[] temp = new float[ 32 ];

	public MatrixStack()
	{
		this( 1 );
	}

	public MatrixStack( int depth )
	{
		// Room for depth matrices of 16 floats each; the default constructor asks for one.
		values = new float[ 16 * depth ];
		reset();
	}

	/** Back to the bottom of the stack, holding the identity. */
	public final void reset()
	{
		offset = 0;
		depth = 0;
		loadIdentity();
	}

	public final void loadIdentity()
	{
		Matrix.setIdentityM( values, offset );
	}

	public final void moveDepth( int levels )
	{
		depth += levels;
	}

	/** The current matrix as a buffer; the buffer is shared, so the next call overwrites it. */
	public final FloatBuffer toBuffer()
	{
		// clear, put and rewind leave the 16 floats readable from position 0.
		buffer.clear();
		buffer.put( values, offset, 16 );
		buffer.rewind();
		return buffer;
	}

	/** this = this * other */
	public final void multiply( MatrixStack other )
	{
		// multiplyMM must not write over its inputs, so the product goes to temp first and is then
		// copied back. This also lets other be this same stack.
		Matrix.multiplyMM( temp, 0, values, offset, other.values, other.offset );
		System.arraycopy( temp, 0, values, offset, 16 );
	}

	public final void setFrom( MatrixStack other )
	{
		System.arraycopy( other.values, other.offset, values, offset, 16 );
	}

	/** this = transpose(inverse(other)), the normal matrix of other. */
	public final void setInverseTranspose( MatrixStack other )
	{
		// Inverting into temp first means other may be this same stack.
		Matrix.invertM( temp, 0, other.values, other.offset );
		Matrix.transposeM( values, offset, temp, 0 );
	}

	public final void setLookAt( float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ )
	{
		Matrix.setLookAtM( values, offset, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ );
	}

	/** Rotates the current matrix by angle degrees about (x, y, z). */
	public final void rotate( float angle, float x, float y, float z )
	{
		Matrix.rotateM( values, offset, angle, x, y, z );
	}
}
