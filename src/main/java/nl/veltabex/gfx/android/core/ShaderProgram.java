/*
 * Compiles and links a GLES 2.0 program from a vertex and a fragment shader, then uploads its
 * inputs while drawing. Subclasses set the use* flags before create; create binds attributes to
 * fixed indices, links, and looks up only the flagged attribute and uniform locations, throwing if
 * any is missing. At draw time applyUniforms makes the program current and uploads shared values
 * such as time and the static matrix buffers. applyTransforms uploads the model, normal and MVP
 * matrices plus node-specific values, and draw points the vertex attributes at a mesh through the
 * shared GlStateCache.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import color.PixelColor;
import math.geometry.Vector3;
import texture.TextureParams;
import programs.AnimatedProgram;
import render.RenderMode;

public class ShaderProgram extends UniqueObject
{
	/**
	 * Only its red, green and blue are read, for mainColor in applyUniforms; alpha is always sent
	 * as 1.
	 */
	public static final PixelColor defaultColor = new PixelColor( 0.0f, 0.0f, 1.0f, 1.0f );
	
    /**
     * Static buffers shared by all programs; applyUniforms rewinds each before uploading, so GL
     * reads the matrix from the buffer's start.
     */
    public static FloatBuffer viewProjectionBuffer;
    public static FloatBuffer modelViewProjectionBuffer;
    public static FloatBuffer viewTransposeBuffer;
    public static FloatBuffer viewBuffer;

    public RenderMode renderMode = new RenderMode();
	
	/**
	 * Set by every applyUniforms call; nothing in this class clears it.
	 */
	public boolean programUsed;

    public GlStateCache stateCache;
	/**
	 * Locations stay -1 unless create looks them up, and every later upload or draw step skips a
	 * location still at -1.
	 */
	public int positionLoc = -1;
	public int texCoordLoc = -1;
	public int normalLoc = -1;
    public int mvpLoc = -1;
    public final int modelViewProjectionLoc = -1;
    public int viewProjectionLoc = -1;
    public int viewTransposeLoc = -1;
    public final int modelMatrixLoc = -1;
    public int modelLoc = -1;
    public int modelInvTransLoc = -1;
    public int viewPosLoc = -1;
    public int timeLoc = -1;
    public int time0XLoc = -1;
    public int randomLoc = -1;
    public int scaleLoc = -1;
    public int particlePosLoc = -1;
    public int fogDistanceLoc = -1;
    public int mainColorLoc = -1;
    public int directionLoc = -1;
    public int textureLoc = -1;
    /**
     * Latch for applyUniforms: once true, later calls make the program current but upload no
     * uniforms.
     */
    public boolean uniformsApplied;
	
	/**
	 * These flags decide which names create looks up, so they must be set before create runs.
	 */
	public boolean useModelUniform;
	public boolean useModelInvTransUniform;
	public boolean useMvpUniform;
	public boolean useViewProjUniform;
    public boolean useViewTransposeUniform;
    public boolean useViewPosUniform;
    public boolean useTextureUniform;
    public boolean useMainColorUniform;
    public boolean useScaleUniform;
    public boolean useRandomUniform;
    public boolean useTimeUniform;
    public boolean useTime0XUniform;
    public boolean useParticlePosUniform;
    public boolean useDirectionUniform;
    public boolean useFogUniform;
    public boolean usePositionAttrib;
    public boolean useTexCoordAttrib;
    public boolean useNormalAttrib;

    public final String programName;
	public final Shader vertexShader;
    public final Shader fragmentShader;
    public int programId;
    public TextureParams gl;

	/**
	 * Only builds the Shader objects; no GL work happens until create, which needs a current GL
	 * context.
	 */
	public ShaderProgram( String programName, String vertexShaderName, String fragmentShaderName )
	{
        this.programName = programName;
		this.vertexShader = new Shader( vertexShaderName, GLES20.GL_VERTEX_SHADER );
		this.fragmentShader = new Shader( fragmentShaderName, GLES20.GL_FRAGMENT_SHADER );
	}

    /**
     * True for AnimatedProgram and any subclass of it.
     */
    public boolean isAnimated()
    {
    	return (this instanceof AnimatedProgram);
    }

    /**
     * Default of 0 for programs that do not override it.
     */
    public int getBatchLimit()
    {
        return 0;
    }

    public float getLifetime( float scale )
    {
        return 0;
    }

	/**
	 * Must run before applyUniforms, which throws while stateCache is still null.
	 */
	public void create( GlStateCache stateCache, TextureParams gl )
	{
        this.stateCache = stateCache;
        this.gl = gl;

		// Cleared first so a throw during shader compilation leaves programId at 0.
		programId = 0;

        int vs = this.vertexShader.compile( gl );

        // A result of 0 from compile is treated as a failed compile.
        if( vs == 0 )
		{
			throw new RuntimeException( "VS create FAILED" );
		}
		
        int fs = this.fragmentShader.compile( gl );

        if( fs == 0 )
		{
            // The vertex shader compiled just above is deleted before throwing.
            GLES20.glDeleteShader( vertexShader.handle );
			throw new RuntimeException( "FS create FAILED" );
		}
		
		this.programId = GLES20.glCreateProgram();

		// Bindings only take effect at link time, so they must come before glLinkProgram; they put
		// aPosition, aTextureCoord and aNormal at indices 0, 1 and 2, which draw enables by
		// number.
		GLES20.glBindAttribLocation( this.programId, 0, "aPosition" );
		GLES20.glBindAttribLocation( this.programId, 1, "aTextureCoord" );
		GLES20.glBindAttribLocation( this.programId, 2, "aNormal" );
		GLES20.glBindAttribLocation( this.programId, 3, "aAlpha" );

		if( this.programId == 0  )
		{
			throw new RuntimeException( "CP2 " + this.programName + " Q2:" + GLES20.glGetProgramInfoLog( this.programId ) );
		}

        GLES20.glAttachShader( this.programId, vs );
        GLES20.glAttachShader( this.programId, fs );
        GLES20.glLinkProgram( this.programId );

		int[] linkStatus = new int[1];

		GLES20.glGetProgramiv( this.programId, GLES20.GL_LINK_STATUS, linkStatus, 0 );

		if( linkStatus[0] != GLES20.GL_TRUE )
		{
			// The log is read before the program and both shaders are deleted.
			String log = GLES20.glGetProgramInfoLog( this.programId );
			GLES20.glDeleteProgram( this.programId );
			GLES20.glDeleteShader( vertexShader.handle );
			GLES20.glDeleteShader( fragmentShader.handle );
			throw new RuntimeException( "LNK " + this.programName + " Q1:" + log );
		}

        // The shaders are no longer needed once the program is linked.

        GLES20.glDeleteShader( vertexShader.handle );
        GLES20.glDeleteShader( fragmentShader.handle );

        // Made current here so the glUniform1i for sTexture at the end of create applies to this
        // program.
        GLES20.glUseProgram( this.programId );

		// Only flagged attributes are looked up; an unflagged one stays -1 and is skipped by
		// setVertexAttrib in draw.
		if( usePositionAttrib )
		{
			positionLoc = getLocation( "aPosition", false );
		}
		if( useTexCoordAttrib )
		{
			texCoordLoc = getLocation( "aTextureCoord", false );
		}
		if( useNormalAttrib )
		{
			normalLoc = getLocation( "aNormal", false );
		}

		// Guards the bindings made before linking: draw enables arrays 0, 1 and 2 by fixed number,
		// so an attribute at another location would have the wrong array enabled.
		if( positionLoc != -1 && positionLoc != 0 )
		{
			throw new RuntimeException( "aPos!=0" );			
		}
		
		if( texCoordLoc != -1 && texCoordLoc != 1 )
		{
			throw new RuntimeException( "avu!=1" );			
		}
		
		if( normalLoc != -1 && normalLoc != 2 )
		{
			throw new RuntimeException( "anr!=2" );			
		}
		
		// Each uniform is looked up only when its flag is set, and getLocation throws on -1, so a
		// flag whose uniform the linked program does not report as active aborts create.
		if( useMvpUniform )
		{
			mvpLoc = getLocation( "matModelViewProjection", true );
        }
		if( useViewTransposeUniform )
		{
            viewTransposeLoc = getLocation( "matViewTranspose", true );
		}
        if( useViewProjUniform )
        {
            viewProjectionLoc = getLocation( "matViewProjection", true );
        }
		if( useModelUniform )
		{
            modelLoc = getLocation( "matModel", true );
		}
        if( useModelInvTransUniform )
        {
            modelInvTransLoc = getLocation( "matModelInverseTranspose", true );
        }
        if( useTimeUniform )
        {
            this.timeLoc = getLocation( "time", true );
        }
        if( useTime0XUniform )
        {
            this.time0XLoc = getLocation( "time_0_X", true );
        }
        if( useRandomUniform )
        {
            this.randomLoc = getLocation( "random", true );
        }
        if( useScaleUniform )
        {
            this.scaleLoc = getLocation( "scale", true );
        }
        if( useParticlePosUniform )
        {
            this.particlePosLoc = getLocation( "particleSystemPosition", true );
        }
        if( useViewPosUniform )
        {
            this.viewPosLoc = getLocation( "view_position", true );
        }
        if( useDirectionUniform )
        {
            this.directionLoc = getLocation( "direction", true );
        }
        if( useFogUniform )
        {
            this.fogDistanceLoc = getLocation( "fog_distance", true );
        }
        if( useMainColorUniform )
        {
            this.mainColorLoc = getLocation( "mainColor", true );
        }
        if( useTextureUniform )
        {
            this.textureLoc = getLocation( "sTexture", true );
        }
		// Ties sTexture to texture unit 0, so the texture must be bound on that unit when drawing.
		if( textureLoc != -1 )
		{
            GLES20.glUniform1i( this.textureLoc, 0 ); // set the texture to texture unit 0.
		}
	}

	/**
	 * Returns the attribute or uniform location of name and never -1: a missing name throws with
	 * the name and programName in the message.
	 */
	public final int getLocation( String name, boolean uniform )
	{
		int loc;
		
		if( uniform )
		{
            loc = GLES20.glGetUniformLocation( this.programId, name );
		}
		else
		{
            loc = GLES20.glGetAttribLocation( this.programId, name );
		}

		if( loc == -1 )
		{
			throw new RuntimeException( "shpr:ld:getv:'" + name + "' p:" + this.programName );
		}
		
		return loc;
	}

	@Override
	public final String toString()
	{
		// A program named sky with programId 3 gives the class's simple name followed by -sky p=3.
		return( this.getClass().getSimpleName() + "-" + this.programName + " p=" + this.programId );
	}

	public boolean isEnabled()
	{
		return( true );
	}

	/**
	 * Empty by default; subclasses may override it.
	 */
	public void preparePoint( int index, SceneNode point )
	{		
	}

    /**
     * Makes the program current on every call, but the uploads below run only on the first call,
     * while uniformsApplied is still false.
     */
    public void applyUniforms( float time, Vector3 viewPosition )
    {
        if( stateCache == null )
        {
            throw new RuntimeException( "Uninit prg:" + this.getClass().getName() );
        }

        GLES20.glUseProgram( programId );

        programUsed = true;

        if( uniformsApplied )
        {
            return;
        }
        uniformsApplied = true;

        if( timeLoc != -1 )
        {
            GLES20.glUniform1f( timeLoc, time );
        }

        if( viewPosLoc != -1 )
        {
            // viewPosition is sent as a vec4 with w fixed at 1.
            GLES20.glUniform4f( viewPosLoc, viewPosition.east, viewPosition.north, viewPosition.up, 1 );
        }

        if( modelViewProjectionLoc != -1 )
        {
            modelViewProjectionBuffer.rewind();
            GLES20.glUniformMatrix4fv( modelViewProjectionLoc, 1, false, modelViewProjectionBuffer );
        }

        if( viewTransposeLoc != -1 )
        {
            viewTransposeBuffer.rewind();
            GLES20.glUniformMatrix4fv( viewTransposeLoc, 1, false, viewTransposeBuffer );
        }

        if( modelMatrixLoc != -1 )
        {
            viewBuffer.rewind();
            GLES20.glUniformMatrix4fv( modelMatrixLoc, 1, false, viewBuffer );
        }

        if( viewProjectionLoc != -1 )
        {
            // Rewinding first makes GL read all 16 floats from the start, wherever the shared
            // buffer's position was left.
            viewProjectionBuffer.rewind();
            GLES20.glUniformMatrix4fv( viewProjectionLoc, 1, false, viewProjectionBuffer );
        }

        if( this.fogDistanceLoc != -1 )
        {
            // The fog distance is the constant 1000, not a parameter.
            GLES20.glUniform1f( fogDistanceLoc, 1000 );
        }

        if( this.mainColorLoc != -1 )
        {
            GLES20.glUniform4f( mainColorLoc, defaultColor.red, defaultColor.green, defaultColor.blue, 1 );
        }
    }

    /**
     * Binds the vertex attributes of the specified mesh.
     * @param mesh
     */
    public void draw( Mesh mesh, int sortMode )
    {
        // Check if the common attributes can be drawn.
        final boolean canDrawCommon = usePositionAttrib && (this.positionLoc != -1) && (mesh != null);

        // Check if the specified mesh can be drawn.
        final boolean canDrawMesh = ( mesh.vertices != null && mesh.vertices.count > 0 ) || mesh.packed != null;

        // Throws unless the program uses aPosition with a found location and the mesh has a
        // non-empty vertex buffer or packed data.
        if( !canDrawCommon || !canDrawMesh )
        {
            throw new RuntimeException( "draw:no_v" );
        }

        // Check which optional attributes the mesh provides.
        final boolean hasTextureCoordinates = (mesh.texCoords != null && mesh.texCoords.count > 0) || ( mesh.packed != null && mesh.packed.texCoordOffset != 0);
        // In the packed layout a non-zero colorOffset is taken as the presence of normals, and
        // normals are read from that offset below; an offset of 0 counts as absent for both
        // normals and texture coordinates.
        final boolean hasNormals = (mesh.normals != null && mesh.normals.count > 0 ) || ( mesh.packed != null && mesh.packed.colorOffset != 0);

        // A shader that needs texture coordinates or normals cannot draw a mesh that lacks them.
        if( !hasTextureCoordinates && (this.texCoordLoc != -1) )
        {
            // A located attribute with no matching data in the mesh aborts the draw.
            throw new RuntimeException( "SPA:HUV" );
        }
        if( !hasNormals && this.normalLoc != -1 )
        {
            throw new RuntimeException( "SPA:HNO" );
        }

        VertexBuffer vertices = mesh.vertices;
        // Packed data takes precedence over the separate buffers: position is three floats at
        // offset 0, normals three at colorOffset, texture coordinates two at texCoordOffset, all
        // sharing one stride.
        if( mesh.packed != null )
        {
            // Packed data provided.
            // Check that attributes match the expected layout.

            stateCache.setVertexAttribPointer( this.positionLoc, 3, 0, mesh.packed.stride, mesh.packed );

            if( useNormalAttrib )
            {
                if( this.normalLoc == -1 || !hasNormals )
                {
                    throw new RuntimeException( "attr:vaNrmism" );
                }

                stateCache.setVertexAttribPointer( this.normalLoc, 3, mesh.packed.colorOffset, mesh.packed.stride, mesh.packed );
            }

            if( useTexCoordAttrib )
            {
                if( this.texCoordLoc == -1 || !hasTextureCoordinates )
                {
                    throw new RuntimeException( "attr:vaUvmism" );
                }

                stateCache.setVertexAttribPointer( this.texCoordLoc, 2, mesh.packed.texCoordOffset, mesh.packed.stride, mesh.packed );
            }
        }
        else
        {
            // setVertexAttrib returns at once for a location of -1, while a located attribute
            // whose buffer is null throws.
            setVertexAttrib( this.positionLoc, 3, vertices );

            setVertexAttrib( this.texCoordLoc, 2, mesh.texCoords );

            setVertexAttrib( this.normalLoc, 3, mesh.normals );
        }

        // Enable specified attributes.

        stateCache.setAttribEnabled( 0, this.positionLoc != -1 && usePositionAttrib );

        // Arrays are switched on or off on every draw, so an array left enabled by an earlier
        // program or mesh is disabled when this mesh lacks that attribute.
        stateCache.setAttribEnabled( 1, this.texCoordLoc != -1 && useTexCoordAttrib && hasTextureCoordinates );

        stateCache.setAttribEnabled( 2, this.normalLoc != -1 && useNormalAttrib && hasNormals );
    }

    /**
     * Empty by default; count is not used here.
     */
    public void finishBatch( int count )
    {

    }

    /**
     * Binds the buffer and sets the vertex data for the specified attribute index.
     * @param index Attribute index
     * @param size Number of floats per vertex
     * @param buffer Vertex buffer
     */
    public final void setVertexAttrib( int index, int size, BufferObject buffer )
    {
        // A location of -1 means the attribute is not in use, so nothing is bound.
        if( index == -1 )
        {
            return;
        }

        if( buffer == null )
        {
            throw new RuntimeException( "sp:va:gpub=0" );
        }

        // Remembers the bound buffer in stateCache to skip a redundant glBindBuffer.
        if( stateCache.vertexBuffer != buffer )
        {
            stateCache.vertexBuffer = buffer;
            // Binding handle 0 unbinds GL_ARRAY_BUFFER, which the client-side branch below relies
            // on so the pointer is read as memory rather than an offset.
            GLES20.glBindBuffer( GLES20.GL_ARRAY_BUFFER, buffer.handle );
        }

        // A handle of 0 means the data was never uploaded, so a client-side pointer is passed. A
        // stride of 0 means tightly packed floats.
        if( buffer.handle == 0 )
        {
            // Pass the client-side data.

            buffer.getData().rewind();
            // Rewinding makes GL read from the first float of the client data.
            GLES20.glVertexAttribPointer( index, size, GLES20.GL_FLOAT, false, 0, buffer.getData() );
        }
        else
        {
            // Read from the bound buffer object.

            GLES20.glVertexAttribPointer( index, size, GLES20.GL_FLOAT, false, 0, 0 );
        }
    }

    public static final PixelColor tmpColor1 = new PixelColor();
    public static final PixelColor tmpColor2 = new PixelColor();

    public static final Vector3 tmpVector = new Vector3();

	/**
	 * model is uploaded as the model matrix. The MVP is built from a copy of viewProjection multiplied by
	 * model, so viewProjection itself stays unchanged. The node-dependent uniforms are skipped when
	 * node is null.
	 */
	public final void applyTransforms( MatrixStack model, MatrixStack viewProjection, SceneNode2 node )
	{
        // elapsedTime and the other node values are per object, so unlike the applyUniforms
        // uploads these run on every call.
        if( time0XLoc != -1 && node != null )
        {
            GLES20.glUniform1f( time0XLoc, node.elapsedTime );
        }
        if( scaleLoc != -1 && node != null )
        {
            // Only the east component of node.scale is sent, as a single float.
            GLES20.glUniform1f( scaleLoc, node.scale.east );
        }
		if( modelLoc != -1 )
		{
            GLES20.glUniformMatrix4fv( modelLoc, 1, false, model.toBuffer() );
		}
        if( modelInvTransLoc != -1 )
        {
            // The inverse transpose of model goes to the normal-matrix uniform, computed into a
            // scratch stack.
            normalMatrixTemp.setInverseTranspose( model );
            GLES20.glUniformMatrix4fv( modelInvTransLoc, 1, false, normalMatrixTemp.toBuffer() );
        }
		if( mvpLoc != -1 )
		{
            // 16 floats make one 4x4 matrix, taken from viewProjection at its offset.
            System.arraycopy( viewProjection.values, viewProjection.offset, mvpMatrixTemp.values, mvpMatrixTemp.offset, 16 );
            // The multiply overwrites mvpMatrixTemp, so the copy from viewProjection must come
            // first on every call.
            mvpMatrixTemp.multiply( model );
            GLES20.glUniformMatrix4fv( mvpLoc, 1, false, mvpMatrixTemp.toBuffer() );
		}
        if( particlePosLoc != -1 && node != null )
        {
            final Vector3 worldPos = node.getWorldPosition();
            GLES20.glUniform3f( particlePosLoc, worldPos.east, worldPos.north, worldPos.up );
        }
        if( randomLoc != -1 && node != null )
        {
            // Assign a non-zero random value once per entity.

            while( node.randomValue == 0 )
            {
                // Math.random can return exactly 0.0, which would still read as unassigned, hence
                // the loop; once set, the value stays on the node and is reused on later calls.
                node.randomValue = (float) Math.random();
            }
            GLES20.glUniform1f( randomLoc, node.randomValue );
        }
        if( directionLoc != -1 && node != null )
        {
            final Vector3 direction = node.direction;
            GLES20.glUniform3f( directionLoc, direction.east, direction.north, direction.up );
        }
	}

    /**
     * Per-program scratch matrices overwritten by every applyTransforms call.
     */
    public final MatrixStack normalMatrixTemp = new MatrixStack();
    public final MatrixStack mvpMatrixTemp = new MatrixStack();
}
