/*
 * Holds float data in a direct, native-order FloatBuffer ready for GL upload, with count recording
 * how much of it is in use.
 */
package nl.veltabex.gfx.android.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FloatBufferData extends BufferObject
{
	public final int sizeBytes;
	public final FloatBuffer buffer;
	public int count = 0;

	@Override
	public final Buffer getData()
	{
		// Rewound so readers start at element zero wherever the last put left the position.
		buffer.rewind();
		return buffer;
	}
	
	@Override
	public final Object clone()
	{
		// Rewinding lets the copy constructor copy the whole buffer, not just what remains after
		// the current position.
		buffer.rewind();
		return new FloatBufferData( buffer, count );
	}

	@Override
	public final void setUsedCount( int limit )
	{
		// Halves the given float count, e.g. Tile passes 8 UV floats and count becomes 4.
		count = ( limit / 2 );
	}

	@Override
	public final int getByteSize()
	{
		return sizeBytes;
	}

	@Override
	public final int getHandle()
	{
		return handle;
	}

	@Override
	public final int getElementSize()
	{
		return 4;
	}

	public FloatBufferData( FloatBuffer source, int count )
	{
		// Capacity is the source's limit in floats times 4 bytes, and put copies from the source's
		// current position.
		this.sizeBytes = ( source.limit() * 4 );
		ByteBuffer bytes = ByteBuffer.allocateDirect( this.sizeBytes );
		bytes.order( ByteOrder.nativeOrder() );
		buffer = bytes.asFloatBuffer();
		buffer.put( source );
		this.count = count;
	}

	public FloatBufferData( int maxsize )
	{
		// Reserves two floats per requested element, e.g. maxsize 100 gives 800 bytes, or 200
		// floats.
		this.sizeBytes = ( maxsize * 8 );
		ByteBuffer bytes = ByteBuffer.allocateDirect( this.sizeBytes );
		bytes.order( ByteOrder.nativeOrder() );
		buffer = bytes.asFloatBuffer();
	}
}
