/*
 * Collects the geometry lists of one OBJ resource while its lines are read elsewhere. It also
 * holds the material-to-texture map and, when trackBounds is set, one growing box per material.
 * useMaterial picks the current box and includeVertex grows it. ParsedFace is an inner class, so
 * it resolves indices against the lists as they stand when its face line is parsed.
 */
package obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import assets.AssetLookup;
import math.geometry.Vector3;
import nl.veltabex.gfx.android.core.BoundingNode;
import resources.ResourceLoader;

/**
 * Parse state of one Wavefront OBJ resource (MeshCache.loadPending reads the lines). Vertices are
 * grouped into part boxes by material, one BoundingNode per material name.
 */
public class ObjFile
{
	public final String resourceName;
	/** Whether includeVertex grows the part boxes. */
	public final boolean trackBounds;
	public final ArrayList vertices = new ArrayList();
	public final ArrayList texCoords = new ArrayList();
	public final ArrayList normals = new ArrayList();
	public final ArrayList groups = new ArrayList();
	public ObjGroup group;
	/** Material name to its texture file (map_Kd), from the material libraries. */
	public HashMap materials = new HashMap();
	public String materialName;
	public String line;
	public boolean firstObject = true;
	/** Part boxes by material name, in the order the materials are first used. */
	public final LinkedHashMap bounds = new LinkedHashMap();
	private BoundingNode part;

	public ObjFile( String resourceName, boolean trackBounds )
	{
		this.resourceName = resourceName;
		this.trackBounds = trackBounds;
	}

	/** Grows the box of the current material to hold v. */
	public final void includeVertex( Vector3 v )
	{
		if( !trackBounds )
			return;
		// Before any useMaterial call, the current materialName, or "default" when it is null,
		// gets its box here.
		if( part == null )
			useMaterial( materialName );
		part.extend( v );
	}

	/** Starts (or continues) the part box of the named material. */
	public final void useMaterial( String name )
	{
		// A null name shares the "default" box. A name seen before resumes its existing box
		// instead of starting a new one.
		final String key = name != null ? name : "default";
		part = (BoundingNode)bounds.get( key );
		if( part == null )
		{
			part = new BoundingNode( key );
			bounds.put( key, part );
		}
	}

	/**
	 * Reads the material names (newmtl) and their textures (map_Kd) of a material library. A
	 * library that is not among the resources leaves the materials as they are.
	 */
	public final void loadMaterials( String fileName )
	{
		final int id = AssetLookup.lookup( fileName );
		// A 0 id returns before any stream is opened.
		if( id == 0 )
			return;
		BufferedReader reader = new BufferedReader( new InputStreamReader( ResourceLoader.openStream( id ) ) );
		try
		{
			String name = null;
			String text;
			while( ( text = reader.readLine() ) != null )
			{
				StringTokenizer tokenizer = new StringTokenizer( text, " \t" );
				if( !tokenizer.hasMoreTokens() )
					continue;
				String keyword = tokenizer.nextToken();
				if( keyword.equals( "newmtl" ) && tokenizer.hasMoreTokens() )
				{
					name = tokenizer.nextToken();
					// A material without a map_Kd line keeps a null texture. A map_Kd line before
					// any newmtl is ignored because name is still null.
					materials.put( name, null );
				}
				else if( keyword.equals( "map_Kd" ) && name != null && tokenizer.hasMoreTokens() )
					materials.put( name, tokenizer.nextToken() );
			}
		}
		catch( IOException e )
		{
			// A read error ends the loop but keeps the materials read so far.
			e.printStackTrace();
		}
		finally
		{
			try { reader.close(); } catch( IOException e ) {}
		}
	}

	/**
	 * A face line "f v v v", each corner "v", "v/vt", "v//vn" or "v/vt/vn" with 1-based indices;
	 * negative indices count back from the end of the lists.
	 */
	public class ParsedFace extends ObjFace
	{
		public ParsedFace( String line, String materialName, int count )
		{
			super( count );
			StringTokenizer tokenizer = new StringTokenizer( line, " " );
			// Skips the leading keyword token.
			tokenizer.nextToken();
			// Both flags start true and drop to false when any corner lacks that index, so true
			// means every corner has one.
			hasTexCoords = true;
			hasNormals = true;
			for( int k = 0; k < count; k++ )
			{
				// For example, "5//2" splits into "5", "" and "2", giving vertex 4, no texture
				// coordinate, and normal 1.
				String[] parts = tokenizer.nextToken().split( "/" );
				vertexIndices[ k ] = index( parts[ 0 ], vertices.size() );
				if( parts.length > 1 && parts[ 1 ].length() > 0 )
					texCoordIndices[ k ] = index( parts[ 1 ], texCoords.size() );
				else
					hasTexCoords = false;
				if( parts.length > 2 && parts[ 2 ].length() > 0 )
					normalIndices[ k ] = index( parts[ 2 ], normals.size() );
				else
					hasNormals = false;
			}
		}

		private int index( String token, int size )
		{
			int i = Integer.parseInt( token );
			// Converts 1-based to 0-based, so 3 gives 2. A negative index counts back from the
			// current size, so -1 with 10 vertices gives 9.
			return i < 0 ? size + i : i - 1;
		}
	}
}
