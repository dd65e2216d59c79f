/*
 * Index storage for one polygon: three arrays of length count, one slot per corner. hasTexCoords
 * and hasNormals start false and tell whether the matching array was filled.
 */
package obj;

/** A face of count corners, as 0-based indices into the vertex, texture and normal lists. */
public class ObjFace
{
	public final int count;
	public final int[] vertexIndices;
	public final int[] texCoordIndices;
	public final int[] normalIndices;
	public boolean hasTexCoords;
	public boolean hasNormals;

	public ObjFace( int count )
	{
		this.count = count;
		vertexIndices = new int[ count ];
		texCoordIndices = new int[ count ];
		normalIndices = new int[ count ];
	}
}
