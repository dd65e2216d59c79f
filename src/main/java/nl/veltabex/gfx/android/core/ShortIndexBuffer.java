/*
 * Stores triangle indices as shorts in a direct native-order buffer, three per triangle. count
 * tracks one past the highest triangle slot written. putTriangle writes any slot, while
 * appendTriangle and addTriangle write at slot count.
 */
package nl.veltabex.gfx.android.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import android.opengl.GLES20;
import primitives.Triangle;

public class ShortIndexBuffer extends BufferObject {
	/**
	 * Counts triangles, not shorts; setUsedCount may set it to any value.
	 */
	public int			   count;
	public final int	   sizeBytes;
	public final ShortBuffer buffer;

	@Override
	public final Object clone() {
		// Rewinds so the copy constructor reads the whole buffer.
		this.buffer.rewind();
		return new ShortIndexBuffer(buffer, count);
	}

	@Override
	public final int getByteSize() {
		return sizeBytes;
	}

	@Override
	public final int getElementSize() {
		return 2;
	}

	@Override
	public final int getHandle() {
		return this.handle;
	}

	public final void appendTriangle(final short a, final short b, final short c) {
		putTriangle(count, a, b, c);
	}

	public final void addTriangle(Triangle triangle) {
		int cnt = this.count;

		ShortBuffer buffer = this.buffer;

		buffer.position(cnt * 3);
		buffer.put(triangle.a);
		buffer.put(triangle.b);
		buffer.put(triangle.c);

		if (this.count < cnt + 1) this.count = cnt + 1;

	}

	@Override
	public final void setUsedCount(int count) {
		this.count = count;
	}

	public final void putTriangle(int index, final short a, final short b, final short c) {
		ShortBuffer buffer = this.buffer;

		// Slot 5 starts at short 15. A slot that runs past the end of the buffer throws.
		buffer.position(index * 3);
		buffer.put(a);
		buffer.put(b);
		buffer.put(c);

		// count only grows, so rewriting an earlier slot leaves it unchanged.
		if (this.count < index + 1) this.count = index + 1;
	}

	public ShortIndexBuffer(ShortBuffer source, int count) {
		super(GLES20.GL_ELEMENT_ARRAY_BUFFER);
		// Bytes are taken from source's limit at two per short; the copy begins at source's
		// position.
		sizeBytes = source.limit() * 2;

		ByteBuffer bytes = ByteBuffer.allocateDirect(sizeBytes);

		bytes.order(ByteOrder.nativeOrder());
		this.buffer = bytes.asShortBuffer();

		this.buffer.put(source);
		this.count = count;

	}

	public ShortIndexBuffer(int size) {
		super(GLES20.GL_ELEMENT_ARRAY_BUFFER);
		// size is in triangles, each three shorts of two bytes, so 10 gives 60 bytes.
		sizeBytes = size * 6;

		ByteBuffer bytes = ByteBuffer.allocateDirect(sizeBytes);

		bytes.order(ByteOrder.nativeOrder());
		this.buffer = bytes.asShortBuffer();

	}

	@Override
	public final Buffer getData() {
		this.buffer.rewind();
		return buffer;
	}
}
