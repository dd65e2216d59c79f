package nl.veltabex.gfx.android.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import math.geometry.Vector3;

public class VertexBuffer extends BufferObject
{
	public final FloatBuffer floatBuffer;	// Float buffer
	public int count;						// Count of points
	public final int sizeBytes;				// Byte size of all XYZ points
	
	public VertexBuffer(int vertexCount)
	{
		// Three floats of 4 bytes per vertex, so 100 vertices take 1200 bytes. The buffer is
		// direct and in native order so OpenGL can read it as-is.
		count = 0;

		// Prepare buffer
		sizeBytes = vertexCount * 3 * 4;
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(sizeBytes);
		byteBuf.order(ByteOrder.nativeOrder());	// Use native order	
		floatBuffer = byteBuf.asFloatBuffer();
	}
	
	@Override
	public final int getHandle()
	{
		return(handle);
	}

	@Override
	public final Buffer getData()
	{
		floatBuffer.rewind();
		return(floatBuffer);
	}

	@Override
	public final int getElementSize()
	{
		return(1 * 4);
	}

	@Override
	public final int getByteSize()
	{
		return(sizeBytes);
	}

	/**
	 * elems counts floats; 30 floats are 10 vertices.
	 */
	@Override
	public final void setUsedCount(int elems)
	{
		// Caution: Vertex is XYZ, thus triple the count.
		count = elems / 3;
	}

	
	// 2D support
	public final void putXY(float x, float y)
	{
		// Writing starts at slot count*3 whatever the current position is, so a rewind in
		// getData does not disturb appending. Writing past vertexCount vertices overflows the
		// buffer.
		floatBuffer.position(count * 3);
		floatBuffer.put(x);
		floatBuffer.put(y);
		// 2D points are stored with z = 0.
		floatBuffer.put(0);
		count++;
	}

	// 3D support
	public final void putVertex(Vector3 v)
	{
		floatBuffer.position(count * 3);
		floatBuffer.put(v.east);
		floatBuffer.put(v.north);
		floatBuffer.put(v.up);
		count++;
	}
}
