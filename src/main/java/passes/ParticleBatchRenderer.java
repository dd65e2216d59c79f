/*
 * Batches up to 100 strips into one dynamic mesh drawn in a single call; the last constructed
 * renderer is kept in the static instance. Each slot is a ring of 25 columns of two vertices,
 * owning 150 position, 100 texture coordinate and 50 alpha floats plus 144 indices, stored at its
 * index times those sizes. allocateSlot creates a slot or advances its ring, writing the new
 * column's triangles, texture coordinates and alpha; updateSlotGeometry writes that column's
 * positions; freeSlot keeps slots packed; customDraw uploads and draws only the used prefix.
 */
package passes;

import shaders.ParticleShader;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.ArrayList;

import math.geometry.Vector3;
import nl.veltabex.gfx.android.core.FloatVertexBuffer;
import nl.veltabex.gfx.android.core.Mesh;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.ShortIndexBuffer;
import nl.veltabex.gfx.android.core.Texture;
import render.RenderMode;
import texture.TextureParams;

public class ParticleBatchRenderer extends SceneNode2 {
    public static ParticleBatchRenderer instance;

    // per-vertex alpha values copied into the alphaBuffer
    public static final float[] alphaRamp = new float[100];
    // common data copy scratch buffer
    public static final float[] copyScratch;

    static {
        // two runs of 25 columns, each column holding the same value twice,
        // the value stepping by 0.04 per column
        int wp = 0;
        // Each run holds 0, 0.04, … 0.96 for columns 0 to 24, two floats per column, so
        // allocateSlot can take a 50-float window spanning both runs.
        for (int c = 0; c < 2; ++c) {
            float v = 0;
            for (int r = 0; r < 25; ++r) {
                alphaRamp[wp++] = v;
                alphaRamp[wp++] = v;
                v += 0.04f;
            }
        }
        // Fails class initialization if the loops stop filling exactly the array's length.
        if (wp != alphaRamp.length) {
            throw new RuntimeException("TRL:SI:FL");
        }

        // large enough for one slot of the widest buffer (150 floats)
        copyScratch = new float[150];
    }

    // index buffer, manually managed, 144 indices per slot
    public final ShortIndexBuffer indexBuffer;
    // position buffer, 150 floats (50 vertices of x, y, z) per slot
    public final FloatVertexBuffer positionBuffer;
    // texture coordinate buffer, two floats per vertex, 100 per slot
    public final FloatVertexBuffer uvBuffer;
    // alpha buffer, one float per vertex, 50 per slot
    public final FloatVertexBuffer alphaBuffer;
    // slot lookup table
    public final ArrayList slots = new ArrayList(100);
    // basic blend state for particle batch drawing
    public final RenderMode blendState = new RenderMode();
    public final ShaderProgram batchShader;
    public final Texture batchTexture;

    public ParticleBatchRenderer(ShaderProgram shader, Texture texture) {
        super("rentr", new Mesh(5000, 4800, true, false, true, false), shader, texture);
        this.indexBuffer = new ShortIndexBuffer(4800);
        this.positionBuffer = new FloatVertexBuffer(5000 * 3);
        this.uvBuffer = new FloatVertexBuffer(5000 * 2);
        this.alphaBuffer = new FloatVertexBuffer(5000);

        final Mesh mesh = selectMesh();
        // Dynamic usage because these buffers are re-uploaded on each draw.
        mesh.vertices.usage = GLES20.GL_DYNAMIC_DRAW;
        mesh.texCoords.usage = GLES20.GL_DYNAMIC_DRAW;
        mesh.indices.usage = GLES20.GL_DYNAMIC_DRAW;
        this.alphaBuffer.usage = GLES20.GL_DYNAMIC_DRAW;
        instance = this;
        this.batchShader = shader;
        this.batchTexture = texture;
        // With depth testing and depth writes off, strips neither hide nor are hidden by other
        // geometry; the blend adds the source, scaled by its own color, onto the destination.
        this.blendState.depthTest = false;
        this.blendState.depthFunc = GLES20.GL_ALWAYS;
        this.blendState.depthWrite = false;
        this.blendState.srcBlend = GLES20.GL_SRC_COLOR;
        this.blendState.dstBlend = GLES20.GL_ONE;
    }

    /**
     * Copies one slot's block of slotFloats floats through copyScratch, so the block must not
     * exceed 150. Slot 3 to slot 1 at 150 moves floats 450–599 to 150–299.
     */
    public static void copySlotData(FloatVertexBuffer buffer, int slotFloats, int srcSlot, int dstSlot) {
        final int srcStart = srcSlot * slotFloats;
        final int dstStart = dstSlot * slotFloats;

        buffer.setPosition(srcStart);
        buffer.buffer.get(copyScratch, 0, slotFloats);
        buffer.setPosition(dstStart);
        buffer.put(copyScratch, 0, slotFloats);
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.slots.clear();
    }

    @Override
    public final boolean customDraw(SceneRenderer renderer, float distance, boolean ui) {
        if (slots.size() > 0) {
            renderer.bindTexture(batchTexture.textureId);
            renderer.renderSingle(batchShader, blendState);

            // With 3 slots the upload covers 432 indices and 450, 300 and 150 floats, drawing 144
            // triangles.
            final int triangleCount = slots.size() * 48;
            final int positionFloats = slots.size() * 150;
            final int uvFloats = slots.size() * 100;
            final int alphaFloats = slots.size() * 50;

            // Rewinding makes each upload start at the first element.
            this.positionBuffer.rewind();
            this.uvBuffer.rewind();
            this.alphaBuffer.rewind();
            ((Buffer) this.indexBuffer.buffer).rewind();

            final Mesh mesh = this.selectMesh();
            // inject our custom buffers
            mesh.indices.updateRange(slots.size() * 144, this.indexBuffer);
            mesh.vertices.updateRange(positionFloats, this.positionBuffer);
            mesh.texCoords.updateRange(uvFloats, this.uvBuffer);
            this.alphaBuffer.updateRange(alphaFloats, this.alphaBuffer);

            final ParticleShader particleShader = (ParticleShader) this.batchShader;

            // perform custom draw
            renderer.bindIndexBuffer(mesh.indices);
            this.batchShader.draw(mesh, renderer.sortMode);

            // The alpha attribute is bound after the shader has set up the mesh, and enabled only
            // around the draw call.
            if (particleShader.alphaLoc != -1) {
                particleShader.setVertexAttrib(particleShader.alphaLoc, 1, this.alphaBuffer);
            }

            renderer.setAttribEnabled(particleShader.alphaLoc, true);
            renderer.drawElements(triangleCount);
            renderer.setAttribEnabled(particleShader.alphaLoc, false);
        }

        return true;
    }

    @Override
    public final void uploadBuffers(boolean bind, TextureParams gl, SceneRenderer renderer) {
        super.uploadBuffers(bind, gl, renderer);

        // The alpha buffer is held outside the mesh, so it is uploaded separately.
        this.alphaBuffer.upload(bind, gl, renderer);
    }

    public final ParticleSlot allocateSlot(ParticleSlot handle) {
        // A null or freed handle gets a new appended slot, or null at 100 slots. The recursive
        // call advances a new slot once and the code below once more, leaving writeHead 1 and
        // readHead 1.
        if (handle == null || handle.index == -1) {
            if (this.slots.size() < 100) {
                handle = new ParticleSlot();
                handle.index = this.slots.size();
                this.slots.add(handle);
                allocateSlot(handle);
            } else {
                handle = null;
            }

            if (handle == null) {
                return null;
            }
        }

        final int baseIndex = handle.index;
        if (baseIndex == -1) {
            return null;
        }

        final int prevWriteHead = handle.writeHead;
        int nextWriteHead = prevWriteHead + 1;
        // writeHead cycles over 25 columns and readHead over 24 triangle pairs, one step each per
        // call, so the pair overwritten now was written 24 calls ago and joined the column being
        // overwritten, dropping the oldest quad.
        if (nextWriteHead >= 25) {
            nextWriteHead = 0;
        }

        handle.writeHead = nextWriteHead;
        handle.readHead = (handle.readHead + 1) % 24;

        // two triangles joining the previous column to the new one
        short prevVertex,
                nextVertex,
                triangleIndex;

        // Column c of slot s uses vertices (s * 25 + c) * 2 and the next one: slot 2, columns 4
        // and 5 give 108 and 110; readHead 5 gives pair 10 + 96 = 106.
        prevVertex = (short) (((baseIndex * 25) + prevWriteHead) * 2);
        nextVertex = (short) (((baseIndex * 25) + nextWriteHead) * 2);
        triangleIndex = (short)((handle.readHead * 2) + (baseIndex * 6 * 8));

        this.indexBuffer.putTriangle((triangleIndex + 0), prevVertex, nextVertex, (short)(prevVertex + 1));
        this.indexBuffer.putTriangle((triangleIndex + 1), nextVertex, (short)(nextVertex + 1), (short)(prevVertex + 1));

        // The second texture coordinate alternates 0, 1, 0 along the strip; the first is 0 on a
        // column's first vertex and 1 on its second.
        handle.flipped = !handle.flipped;

        // texture coordinates of the new column, the second value alternating between 0 and 1
        final int blockStart = baseIndex * 25 * 2;
        final int writeStart = blockStart + (handle.writeHead * 2);
        // writeStart counts vertices, and texture coordinates take two floats each: slot 1, column 3 gives
        // vertex 56 and float 112.
        this.uvBuffer.setPosition(writeStart << 1);
        vertexScratch[0] = 0.0f;
        vertexScratch[1] = handle.flipped ? 1.0f : 0.0f;
        vertexScratch[2] = 1.0f;
        vertexScratch[3] = handle.flipped ? 1.0f : 0.0f;
        this.uvBuffer.put(vertexScratch, 0, 4);

        this.alphaBuffer.setPosition(blockStart);
        // The window starts at (24 - writeHead) * 2, so the newest column gets 0.96 and the oldest
        // 0; with writeHead 3, columns 0, 3 and 4 get 0.84, 0.96 and 0.
        this.alphaBuffer.put(alphaRamp, (24 - handle.writeHead) * 2, 50);

        return handle;
    }

    // scratch values written into the vertex buffers
    public final float[] vertexScratch = new float[6];

    public final void freeSlot(ParticleSlot handle) {
        if (handle == null || handle.index == -1) {
            return;
        }

        // A lone slot, or one already at the last index, is only removed; otherwise the last slot
        // moves into the gap so customDraw's prefix stays packed.
        if (this.slots.size() > 1) {
            final int last = this.slots.size() - 1;

            // move the data of the last slot into the freed one
            if (handle.index < last) {
                // No handle holding the last index means list and indices disagree, which throws.
                for (int c = 0; ; ++c) {
                    if (c >= this.slots.size()) {
                        throw new RuntimeException("getSlotHandle-fail");
                    }
                    if (((ParticleSlot) this.slots.get(c)).index == last) {
                        ParticleSlot moved = (ParticleSlot) this.slots.get(c);
                        int movedIndex = moved.index;
                        int freedIndex = handle.index;

                        copySlotData(this.positionBuffer, 150, movedIndex, freedIndex);
                        copySlotData(this.uvBuffer, 100, movedIndex, freedIndex);
                        copySlotData(this.alphaBuffer, 50, movedIndex, freedIndex);

                        // Each of the 144 indices is shifted by (freed - moved) * 50 vertices:
                        // moving slot 5 into slot 2 subtracts 150.
                        for (int i = 0; i < 48 * 3; ++i) {
                            ((Buffer) this.indexBuffer.buffer).position(48 * 3 * movedIndex + i);
                            final short vertexIndex = (short)(this.indexBuffer.buffer.get() + (freedIndex - movedIndex) * 25 * 2);
                            ((Buffer) this.indexBuffer.buffer).position(48 * 3 * freedIndex + i);
                            this.indexBuffer.buffer.put(vertexIndex);
                        }

                        moved.index = handle.index;

                        break;
                    }
                }
            }
        }

        // Removal is by identity, as ParticleSlot keeps Object's equals.
        handle.index = -1;
        this.slots.remove(handle);
    }

    /**
     * Writes the two positions of the slot's current column; a new slot is filled
     * with these positions on all its columns.
     */
    public final void updateSlotGeometry(ParticleSlot handle, Vector3 v0, Vector3 v1) {
        if (handle != null && handle.index != -1) {
            // Slot 1 with writeHead 3 starts at vertex 56, float 168; z is 0.
            int vertex = handle.index * 50 + (handle.writeHead * 2);
            this.positionBuffer.setPosition(vertex * 3);
            vertexScratch[0] = v0.east;
            vertexScratch[1] = v0.north;
            vertexScratch[2] = 0;
            vertexScratch[3] = v1.east;
            vertexScratch[4] = v1.north;
            vertexScratch[5] = 0;
            this.positionBuffer.put(vertexScratch, 0, 6);

            // Clearing the flag first stops further recursion; the 24 extra advances give all 25
            // columns these positions.
            if (handle.dirty) {
                handle.dirty = false;

                for (int c = 0; c < 24; ++c) {
                    allocateSlot(handle);
                    updateSlotGeometry(handle, v0, v1);
                }
            }
        }
    }

    public class ParticleSlot {
        public int index;
        public boolean flipped;
        /**
         * Starting at 24 and 23 makes the first advance write column 0 and pair 0.
         */
        public int writeHead = 24;
        public int readHead = 23;
        public boolean dirty = true;
    }
}
