/*
 * Loads a texture through its superclass and divides it into a quadX by quadY grid of tiles,
 * storing four inset texture-coordinate corners per tile in uvs. Both constructors run buildGrid
 * after the texture is set up, and the class also holds a fixed batch buffer and a tileIds table
 * sized for MaxParticles.
 */
package nl.veltabex.gfx.android.core;

import texture.TextureBuilder;

/**
 * Texture split into a grid of sprite images.
 */
public class ParticleSystem extends Texture
{
    private final static int MaxParticles = 500;
    public int tileIds[];
    public float[] uvs;
    public int tileCount;

    /**
     * Sized at eight floats for each of the MaxParticles slots.
     */
    public final FloatVertexBuffer batch = new FloatVertexBuffer( MaxParticles * 8 );

    public ParticleSystem( TextureCache owner, TextureBuilder file, String name, int quadX, int quadY )
    {
        super( owner, file, name );

        buildGrid( quadX, quadY );
    }

    public ParticleSystem( TextureCache owner, int resourceId, String name, int quadX, int quadY )
    {
        super( owner, resourceId, name );

        buildGrid( quadX, quadY );
    }

    public final void buildGrid( int quadX, int quadY )
    {
        // tileIds is always MaxParticles long, whatever the grid size, and every buildGrid call
        // resets all of it to -1.
        tileIds = new int[ MaxParticles ];

        for( int i = 0; i < tileIds.length; i++ )
        {
            // -1 marks a slot without a tile yet.
            tileIds[ i ] = -1;
        }

        tileCount = quadX * quadY;
        // Each tile edge is pulled inward by this amount in uv space, keeping sampling off the
        // neighbouring tile; with quadX 4, tile x=1 spans u 0.255 to 0.495 instead of 0.25 to 0.5.
        final float nudge = 0.005f;

        uvs = new float[ quadX * 8 * quadY ];
        int index = 0;

        for( int y = 0; y < quadY; y++ )
        {
            for( int x = 0; x < quadX; x++ )
            {
                float u0 = ( ( 1.0f / (float) quadX ) * x ) + nudge;
                float v0 = ( ( 1.0f / (float) quadY ) * y ) + nudge;
                float u1 = ( 1.0f / (float) quadX ) + ( ( 1.0f / (float) quadX ) * x ) - nudge;
                float v1 = ( 1.0f / (float) quadY ) + ( ( 1.0f / (float) quadY ) * y ) - nudge;

                // Corners are stored as (u0,v0), (u1,v0), (u1,v1), (u0,v1), and tiles run row by
                // row, so tile n = y*quadX + x starts at uvs[n*8].
                uvs[ index++ ] = u0;
                uvs[ index++ ] = v0;
                uvs[ index++ ] = u1;
                uvs[ index++ ] = v0;
                uvs[ index++ ] = u1;
                uvs[ index++ ] = v1;
                uvs[ index++ ] = u0;
                uvs[ index++ ] = v1;
            }
        }
    }
}
