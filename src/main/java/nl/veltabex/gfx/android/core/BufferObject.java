/*
 * Wraps one GL buffer object whose data, sizes and used count come from a subclass. upload creates
 * and fills the GL buffer while handle is 0 and records the owning cache and context. updateRange
 * later rewrites the start of that buffer from another object's data. A handle of 0 means no GL
 * buffer is held.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;

import java.nio.Buffer;

import texture.TextureParams;

public abstract class BufferObject {
    public int handle, byteSize;
    public GlStateCache owner;
    public TextureParams gl;
    /**
     * Read by upload when the buffer is created, so a different usage must be set before then.
     */
    public int usage = GLES20.GL_STATIC_DRAW;
    public final int target;

    public BufferObject() {
        this(GLES20.GL_ARRAY_BUFFER);
    }

    public abstract Buffer getData();

    public abstract int getByteSize();

    public abstract void setUsedCount(int count);

    public abstract int getElementSize();

    public BufferObject(int target) {
        this.target = target;
    }

    public final void upload(boolean bind, TextureParams gl, GlStateCache cache) {
        this.owner = cache;
        this.gl = gl;
        // Disabling only forgets the handle. The next upload with bind set then creates a new GL buffer.
        if (!bind) {
            handle = 0;
            return;
        }

        if (handle != 0) return;
        int[] buffer = new int[1];
        Buffer data = this.getData();
        // Rewinding sends the data from position 0, whatever position an earlier reader left.
        data.rewind();
        byteSize = data.remaining();

        GLES20.glGenBuffers(1, buffer, 0);
        // The new buffer stays bound to target after upload returns.
        GLES20.glBindBuffer(target, buffer[0]);
        GLES20.glBufferData(target, this.getByteSize(), data, usage);
        handle = buffer[0];
    }

    /**
     * Needs a handle from upload first; obj supplies the bytes and this object supplies the
     * element size.
     */
    public final void updateRange(int count, BufferObject obj) {
        Buffer src = obj.getData();
        GLES20.glBindBuffer(target, handle);
        int elementSize = this.getElementSize();
        // Overwrites from offset 0 for count × getElementSize() bytes. The target is left bound
        // to 0 afterwards.
        GLES20.glBufferSubData(target, 0, elementSize * count, src);
        this.setUsedCount(count);
        GLES20.glBindBuffer(target, 0);
    }

    public int getHandle() {
        return handle;
    }
}
