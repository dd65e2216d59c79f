/*
 * Wraps a direct float buffer in native byte order as a BufferObject. Callers position, fill and
 * rewind it, and getData always hands it back from position 0.
 */
package nl.veltabex.gfx.android.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import gl.GlLock;
import texture.TextureParams;

public class FloatVertexBuffer extends BufferObject {
	public final FloatBuffer	 buffer;
	public final int			 sizeBytes;

	public static final int	 OFFSET			 = 0;
	// Touches shared statics so their classes are initialized first
	static {
		TextureParams tp;

		GlLock.instance.getClass();
		tp = TextureParams.instance;

	}

	@Override
	public final Buffer getData() {
		// Rewinds so the reader starts at the first float, wherever the last put left the
		// position.
		buffer.rewind();
		return buffer;
	}

	public final void setPosition(int position) {
		this.buffer.position(position);
	}

	public final void put(float[] data, int offset, int length) {
		this.buffer.put(data, offset, length);
	}

	public final void rewind() {
		this.buffer.rewind();
	}

	@Override
	public final int getByteSize() {
		return this.sizeBytes;
	}

	@Override
	public final int getElementSize() {
		return 4;
	}

	public FloatVertexBuffer(final int size) {
		// size is a count of floats, stored as bytes at four per float, so 256 floats give 1024
		// bytes.
		this.sizeBytes = size * 4;

		this.buffer = ByteBuffer.allocateDirect(this.sizeBytes).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	@Override
	public final void setUsedCount(int count) {
	}
}
