/*
 * Per-object face list that keeps the vertex, texture and normal lists it is given by reference,
 * without copying them. Groups built with the same lists therefore index the same data.
 */
package obj;

import java.util.ArrayList;

/** One object of an OBJ file: its faces, over the file's shared vertex lists. */
public class ObjGroup
{
	public final ArrayList faces = new ArrayList();
	public final ArrayList vertices;
	public final ArrayList texCoords;
	public final ArrayList normals;
	/** Triangles the faces make, a quad counting two. */
	public int triangleCount = 0;

	public ObjGroup( ArrayList vertices, ArrayList texCoords, ArrayList normals )
	{
		this.vertices = vertices;
		this.texCoords = texCoords;
		this.normals = normals;
	}
}
