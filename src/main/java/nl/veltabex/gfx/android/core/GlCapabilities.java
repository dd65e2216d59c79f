/*
 * Reads OpenGL ES limits into static fields; maxTextureUnits stays 0 until queryCapabilities runs,
 * which needs a current GL context on the calling thread.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import texture.TextureParams;

public class GlCapabilities {

	public static int	maxTextureUnits	= 0;
		
	public static void queryCapabilities(TextureParams gl) {

		// query max combined texture image units
    	ByteBuffer bb			= ByteBuffer.allocateDirect(32);
    	// Native byte order lets the int written by GL read back correctly; the 32 bytes hold
    	// eight ints, of which only the first is read.
    	bb.order(ByteOrder.nativeOrder());
    	IntBuffer ibb			= bb.asIntBuffer();
        GLES20.glGetIntegerv(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, ibb);
        maxTextureUnits = ibb.get(0);

        // query max texture size
    	ByteBuffer bb2			= ByteBuffer.allocateDirect(32);
    	bb2.order(ByteOrder.nativeOrder());
    	IntBuffer ibb2			= bb2.asIntBuffer();
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, ibb2);
        int maxTextureSize = ibb2.get(0); 
		
	}

	/** Throws on a pending GL error. */
	public static void checkErrors(TextureParams gl) {
		gl.checkError();
	}

}
