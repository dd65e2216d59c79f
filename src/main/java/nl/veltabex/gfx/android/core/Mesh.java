/*
 * The constructor sizes every buffer for maxVertices and maxTriangles and gives them all one usage
 * hint. addVertex then appends to each present buffer in step, so each holds one entry per vertex.
 * uploadBuffers and totalSize visit the same set of separate buffers, skipping any the mesh was
 * built without.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;

import java.util.ArrayList;

import math.geometry.Vector3;
import primitives.TexCoord;
import texture.TextureParams;

/**
 * Geometry of one model: positions, optional texture coordinates and normals, and triangle
 * indices, with its overall bounds and its pickable part boxes. A mesh on GPU buffers uploads them
 * in uploadBuffers(true); the others are drawn from their client-side buffers.
 */
public class Mesh extends UniqueObject
{
	public final VertexBuffer vertices;
	public final FloatBufferData texCoords;
	public final VertexBuffer normals;
	public final ShortIndexBuffer indices;
	/** Interleaved vertex data; drawn instead of the separate buffers when set. */
	public InterleavedVertexBuffer packed;
	public final BoundingNode boundBox = new BoundingNode( "mesh" );
	/** Part boxes (BoundingNode), each carrying the slot that picking and collisions report. */
	public final ArrayList items = new ArrayList();
	public String name;
	/** Sort key of overlay nodes (SharedItemPool). */
	public int limit = 0;
	/** Strength of the mesh's effect (an effect mesh's particle lifetime); nodes whose mesh has scale 0 are not drawn. */
	public float scale = 1;
	/**
	 * Set once at construction; uploadBuffers checks it before anything else.
	 */
	public final boolean onGpu;

	/**
	 * @param onGpu upload the buffers to GL buffer objects in uploadBuffers(true)
	 * @param staticData the data is written once (GL_STATIC_DRAW), else it changes (GL_DYNAMIC_DRAW)
	 */
	public Mesh( int maxVertices, int maxTriangles, boolean hasTexCoords, boolean hasNormals, boolean onGpu, boolean staticData )
	{
		this.onGpu = onGpu;
		final int usage = staticData ? GLES20.GL_STATIC_DRAW : GLES20.GL_DYNAMIC_DRAW;
		vertices = new VertexBuffer( maxVertices );
		vertices.usage = usage;
		// Texture coordinates and normals are null when not requested, so every use checks them
		// before touching them.
		texCoords = hasTexCoords ? new FloatBufferData( maxVertices ) : null;
		if( texCoords != null )
			texCoords.usage = usage;
		normals = hasNormals ? new VertexBuffer( maxVertices ) : null;
		if( normals != null )
			normals.usage = usage;
		indices = new ShortIndexBuffer( maxTriangles );
		indices.usage = usage;
	}

	/**
	 * Appends one vertex. A missing texture coordinate or normal is written as zeros while the
	 * mesh has that buffer, so every buffer keeps one entry per vertex.
	 */
	public final void addVertex( Vector3 position, TexCoord uv, Vector3 normal )
	{
		vertices.putVertex( position );
		if( texCoords != null )
		{
			// The write position is set explicitly to count * 2. The third vertex (count 2)
			// therefore writes floats 4 and 5, wherever the buffer's position was left.
			texCoords.buffer.position( texCoords.count * 2 );
			texCoords.buffer.put( uv != null ? uv.u : 0 );
			texCoords.buffer.put( uv != null ? uv.v : 0 );
			texCoords.count++;
		}
		if( normals != null )
			normals.putVertex( normal != null ? normal : Vector3.ZERO );
	}

	/**
	 * Uploads (bind true) or forgets (bind false) the GL buffers of a mesh on GPU buffers.
	 */
	public final void uploadBuffers( boolean bind, TextureParams gl, GlStateCache renderer )
	{
		// Meshes drawn from client-side buffers have nothing to upload or forget.
		if( !onGpu )
			return;
		vertices.upload( bind, gl, renderer );
		if( texCoords != null )
			texCoords.upload( bind, gl, renderer );
		if( normals != null )
			normals.upload( bind, gl, renderer );
		indices.upload( bind, gl, renderer );
	}

	/** Bytes held by the buffers. */
	public final int totalSize()
	{
		// Counts the separate buffers only; the packed data is not included.
		int size = vertices.getByteSize() + indices.getByteSize();
		if( texCoords != null )
			size += texCoords.getByteSize();
		if( normals != null )
			size += normals.getByteSize();
		return size;
	}

	@Override
	public final String toString()
	{
		// The summary shows v from the vertex count and t from the index count.
		return "mesh(" + name + " v=" + vertices.count + " t=" + indices.count + ")";
	}
}
