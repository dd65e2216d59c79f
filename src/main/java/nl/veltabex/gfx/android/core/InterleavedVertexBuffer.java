/*
 * A BufferObject over one direct float buffer sized at construction. The constructor works out the
 * stride, the floats per vertex and the attribute byte offsets from which attributes are present.
 * setUsedCount turns a count of floats into a count of vertices.
 */
package nl.veltabex.gfx.android.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class InterleavedVertexBuffer extends BufferObject {

    public final FloatBuffer floatBuffer;

    public final int sizeBytes;
    /**
     * Interleaved layout: position, then optional color, then optional UV. With both, stride is 32
     * bytes, vertexSize is 8 floats, colorOffset is 12 and texCoordOffset is 24.
     */
    public int stride = 3 * 4, vertexSize = 3;
    public final int colorOffset, texCoordOffset;
    public int usedCount = 0;

    public InterleavedVertexBuffer(int vertexCount, boolean hasColor, boolean hasUV) {
        super();
        // An offset of -1 marks an absent attribute; colour follows the 12-byte position.
        colorOffset = hasColor ? 3 * 4 : -1;
        this.stride += hasColor ? (3 * 4) : 0;
        this.vertexSize += hasColor ? 3 : 0;
        // This is read after the colour has been added: with UV only, the offset is 12, the stride
        // 20 and vertexSize 5.
        texCoordOffset = hasUV ? stride : -1;
        this.stride += hasUV ? (2 * 4) : 0;
        this.vertexSize += hasUV ? 2 : 0;
        // sizeBytes is in bytes, so 100 vertices at stride 32 give 3200.
        this.sizeBytes = vertexCount * stride;
        ByteBuffer buffer = ByteBuffer.allocateDirect(this.sizeBytes);
        // Native byte order lets GL read the floats as they were written.
        buffer.order(ByteOrder.nativeOrder());

        floatBuffer = buffer.asFloatBuffer();
    }

    @Override
    public final Buffer getData() {
        return floatBuffer;
    }

    @Override
    public final int getByteSize() {
        return sizeBytes;
    }

    @Override
    public final int getElementSize() {
        return 4; // bytes per float
    }

    @Override
    public final int getHandle() {
        return handle;
    }

    @Override
    public final void setUsedCount(int count) {
        // count is in floats, so 80 floats with vertexSize 8 give 10 vertices.
        usedCount = count / vertexSize;
    }

}
