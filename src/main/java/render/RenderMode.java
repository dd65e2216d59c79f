/*
 * Bundles per-node GL state into a value that can be sorted. The static presets are shared
 * instances, so writing a field of one changes it for every node holding it.
 */
package render;

import android.opengl.GLES20;

/**
 * The GL state a node draws with: face culling, depth test and write, and the blend factors.
 * A new mode is the one of solid models.
 */
public class RenderMode implements Comparable<RenderMode>
{
	/** Solid models; also the state at the start of a frame. */
	public static final RenderMode PRE_DRAW = new RenderMode();
	/** Effects drawn after the scene: blended onto it without writing depth. */
	public static final RenderMode POST_DRAW = new RenderMode( false, GLES20.GL_LEQUAL, false, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );
	/** Billboard sprites: both faces, blended, no depth write. */
	public static final RenderMode SPRITE = new RenderMode( false, GLES20.GL_LEQUAL, false, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
	/** 2D overlay tiles: always on top. */
	public static final RenderMode TILE = new RenderMode( false, GLES20.GL_ALWAYS, false, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
	/** Sea and terrain: drawn first; their depth hides what lies below the surface. */
	public static final RenderMode GROUND = new RenderMode( false, GLES20.GL_LEQUAL, true, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
	/** Sky dome and fog layer, seen from inside. */
	public static final RenderMode BACKDROP = new RenderMode( false, GLES20.GL_LEQUAL, false, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );

	public boolean cullFace = true;
	public boolean depthTest = true;
	public int depthFunc = GLES20.GL_LEQUAL;
	public boolean depthWrite = true;
	public int srcBlend = GLES20.GL_SRC_ALPHA;
	public int dstBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA;

	public RenderMode()
	{
	}

	/**
	 * Leaves depthTest at its default of true, so every preset tests depth.
	 */
	private RenderMode( boolean cullFace, int depthFunc, boolean depthWrite, int srcBlend, int dstBlend )
	{
		this.cullFace = cullFace;
		this.depthFunc = depthFunc;
		this.depthWrite = depthWrite;
		this.srcBlend = srcBlend;
		this.dstBlend = dstBlend;
	}

	/** 0 for modes with equal state; otherwise orders by depth write, culling, depth func and blend. */
	@Override
	public final int compareTo( RenderMode other )
	{
		// Depth-writing modes come first, so PRE_DRAW and GROUND sort before all the blended
		// presets. PRE_DRAW then comes ahead of GROUND because it culls.
		if( depthWrite != other.depthWrite )
			return depthWrite ? -1 : 1;
		if( cullFace != other.cullFace )
			return cullFace ? -1 : 1;
		if( depthTest != other.depthTest )
			return depthTest ? -1 : 1;
		// Plain subtraction of GL enum values. GL_ALWAYS is larger than GL_LEQUAL, so TILE sorts
		// after POST_DRAW, SPRITE and BACKDROP.
		if( depthFunc != other.depthFunc )
			return depthFunc - other.depthFunc;
		if( srcBlend != other.srcBlend )
			return srcBlend - other.srcBlend;
		// POST_DRAW (GL_ONE) sorts before SPRITE (GL_ONE_MINUS_SRC_ALPHA). SPRITE and BACKDROP
		// hold the same state and compare as 0.
		return dstBlend - other.dstBlend;
	}

	@Override
	public final String toString()
	{
		// Short keys: dt is depthTest, df depthFunc, dw depthWrite, and bl the source and
		// destination blend.
		return "cull=" + cullFace + " dt=" + depthTest + " df=" + depthFunc + " dw=" + depthWrite + " bl=" + srcBlend + "/" + dstBlend;
	}
}
