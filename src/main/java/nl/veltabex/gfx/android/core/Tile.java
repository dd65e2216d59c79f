/*
 * Scene node that draws one unit quad textured with a single region of a particle sheet; the
 * constructor rejects a null region and writes the region's UVs into the quad.
 */
package nl.veltabex.gfx.android.core;

import render.RenderMode;

public class Tile extends SceneNode2
{
	public final QuadMesh quad;
	public final ParticleSystem region;
	/**
	 * -1 until the first updateVertices, then 0, after which updateVertices returns early.
	 */
	public int vertexState = -1;

	public Tile( String name, ParticleSystem region, ShaderProgram shader )
	{
		super( name, new QuadMesh( 1f ), shader, region );

		// The check runs after super has already received the region.
		if( region == null )
		{
			throw new MissingRegionException();
		}

		renderMode = RenderMode.TILE;
		quad = (QuadMesh)selectMesh();
		this.region = region;
		
		depth = 0;
		updateVertices();
	}

	public final void updateVertices()
	{
		if( vertexState == 0 )
		{
			return;
		}

		vertexState = 0;		
		float[] regionUvs = region.uvs;

		quad.uvBuffer.rewind();
		quad.uvBuffer.put( regionUvs, 0, 8 );
		// 8 UV floats, four corners, give a used count of 4.
		quad.texCoords.setUsedCount( 8 );
	}
}
