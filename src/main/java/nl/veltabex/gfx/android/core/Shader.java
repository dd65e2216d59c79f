/*
 * Reads shader source text from a resource when constructed, and compiles it into a GL shader
 * object when compile is called. The constructor reads the whole resource line by line and ends
 * each line with a newline. compile creates the shader with the stored type, stores the new handle
 * in the field and returns it. It throws with the type and name if creation fails, and also with
 * the info log if compilation fails.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import texture.TextureParams;
import resources.ResourceLoader;
import util.Formatter;

public class Shader
{
   public final String source;
   public final String name;
   public final int type;
   public int handle;

   public Shader(String name, int type)
   {
      CharSequence text;
      BufferedReader reader = null;
      // An IOException leaves placeholder text as the source instead of throwing.
      try
      {
         reader = new BufferedReader(new InputStreamReader(ResourceLoader.open(name)));
         StringBuilder builder = new StringBuilder();
         String line;
         while((line=reader.readLine())!=null)
            builder.append(line).append('\n');
         text = builder;
      }
      catch (IOException e) { text = "FILE NOT FOUND"; }
      finally {
         if(reader!=null)
            try { reader.close(); } catch(IOException e) {}
      }
      this.source = new StringBuilder(text).toString();
      this.name = name;
      this.type = type;
   }

   public final int compile(TextureParams gl)
   {
      handle = GLES20.glCreateShader(type);
      // glCreateShader returns 0 when it cannot create a shader object.
      if(handle==0)
         throw new RuntimeException("glCS (type="+type+" name="+name);

      GLES20.glShaderSource(handle, source);

      GLES20.glCompileShader(handle);

      int[] status = new int[1];
      GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, status, 0);

      if (status[0]==0)
      {
         // Line breaks are stripped so the log fits in a one-line exception message.
         String log = GLES20.glGetShaderInfoLog(handle).replace("\n", "").replace("\r", "");
         throw new RuntimeException(Formatter.joinParts(new StringBuilder().append("Cfail(type=").append(type).append(" name=").append(name).append(") rap("), log, ")"));
      }

      return handle;
   }
}
