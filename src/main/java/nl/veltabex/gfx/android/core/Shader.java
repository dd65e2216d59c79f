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

   /**
    * Reads the whole resource, ending each line with a newline. On IOException the source is
    * placeholder text, so compile later fails with the driver's log.
    */
   public Shader(String name, int type)
   {
      CharSequence p;
      BufferedReader r = null;
      try
      {
         r = new BufferedReader(new InputStreamReader(ResourceLoader.open(name)));
         StringBuilder b = new StringBuilder();
         String s;
         while((s=r.readLine())!=null)
            b.append(s).append('\n');
         p = b;
      }
      catch (IOException e) { p = "FILE NOT FOUND"; }
      finally {
         if(r!=null)
            try { r.close(); } catch(IOException e) {}
      }
      this.source = new StringBuilder(p).toString();
      this.name = name;
      this.type = type;
   }

   /**
    * Throws when the shader object cannot be created or compilation fails. The info log is joined
    * onto one line. handle is set even when compilation fails.
    */
   public final int compile(TextureParams context)
   {
      int i;
      handle = i = GLES20.glCreateShader(type);
      String m = name;
      if(i==0)
         throw new RuntimeException("glCS (type="+type+" name="+m);

      GLES20.glShaderSource(i, source);

      GLES20.glCompileShader(handle);

      int[] b = new int[1];
      GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, b, 0);

      if (b[0]==0)
      {
         String log = GLES20.glGetShaderInfoLog(handle).replace("\n", "").replace("\r", "");
         throw new RuntimeException(Formatter.joinParts(new StringBuilder().append("Cfail(type=").append(type).append(" name=").append(m).append(") rap("), log, ")"));
      }

      return handle;
   }
}
