/*
 * A static shared instance. checkError reads one pending error flag per call, so several pending
 * errors take several calls. It needs a current GL context on the calling thread.
 */
package texture;

import android.opengl.GLES20;

/**
 * The GL parameters the renderer passes along with its GL calls. One instance is shared; its
 * checkError turns a pending GL error into an exception.
 */
public class TextureParams
{
	public static TextureParams instance = new TextureParams();

	/** Throws when GL reports an error since the last check. */
	public final void checkError()
	{
		final int error = GLES20.glGetError();
		if( error != GLES20.GL_NO_ERROR )
			throw new RuntimeException( "gl:err:" + error );
	}
}
