/*
 * Keeps a copy of GL ES 2.0 state in fields so each setter issues its GLES20 call only when the
 * requested value differs from the last one recorded. The setters, draw and bind calls share these
 * fields. The cache stays true only while every change to this state goes through this object.
 * setActiveTexture has to run before bindTexture, and bindIndexBuffer before drawElements. All
 * GLES20 calls need a current GL context on the calling thread.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;

import java.nio.ShortBuffer;

import render.RenderMode;
import texture.TextureParams;

public class GlStateCache
{
	public class VertexAttrib
	{
	}
	
	public final TextureParams gl;
	
	//Textures
	public final int[] textureBindings;
	public final int[] textureTargets;
	public int activeTextureUnit;
	
	//Vertex attribs
	public final boolean[] enabledAttribs;
	public final VertexAttrib[] attribSlots;
	
	//Buffers
	public ShortIndexBuffer indexBuffer;
	public BufferObject vertexBuffer;
	
	//render state
	public RenderMode renderState;
	public int blendSrcFactor;
	public int blendDstFactor;
	public boolean depthWriteEnabled;
	public int depthFuncValue;
	public boolean cullFaceEnabled;
	 
	/**
	 * The -1 sentinels make the first real value always reach GL; the booleans start at GL's
	 * defaults (depth writes on, face culling off), so a first request for the other value reaches GL.
	 */
	public GlStateCache()
	{
		gl=TextureParams.instance;
		
		textureBindings = new int[64];
		textureTargets = new int[64];
		
		activeTextureUnit=-1;
		
		enabledAttribs=new boolean[32];
		
		attribSlots= new VertexAttrib[32];
		
		indexBuffer=null;
		vertexBuffer=null;
		
		renderState=null;
		blendSrcFactor=-1;
		blendDstFactor=-1;
		depthWriteEnabled=true;
		depthFuncValue=-1;
		cullFaceEnabled=false;
	}
	 
	public final void setAttribEnabled(int index,boolean value)
	{
		// A repeated enable or disable of the same attribute index returns before reaching GL.
		if (enabledAttribs[index] == value)
			return;
		
		enabledAttribs[index]=value;
		
		if (value)
			GLES20.glEnableVertexAttribArray(index);
		else
			GLES20.glDisableVertexAttribArray(index);
		
	}
	
	public final void setActiveTexture(int unit)
	{
		// activeTextureUnit starts at -1, so the first request for unit 0 still reaches GL.
		if (unit == activeTextureUnit)
			return;
		
		activeTextureUnit=unit;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + activeTextureUnit);
	}
	
	public final void bindTexture(int handle)
	{
		// Bindings are recorded per unit and start at 0, which matches GL's default. A first bind
		// of handle 0 is therefore skipped. The unit must already be set, since -1 cannot index
		// the array.
		if (textureBindings[activeTextureUnit] == handle)
			return;
		
		textureBindings[activeTextureUnit]=handle;
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);
	}
	
	public final void drawElements(int triangleCount)
	{
		ShortIndexBuffer buff=indexBuffer;
		
		// The index buffer check comes before the count check, so a missing buffer throws even
		// when triangleCount is 0.
		if (buff == null)
			throw new RuntimeException("gld:nob");
		
		if (triangleCount <=0)
			return;
		
		// A nonzero handle means the indices live in the bound element buffer, read from offset 0.
		// Otherwise they come from the client-side ShortBuffer.
		if (buff.handle != 0)
		{
			// Throws when buff.count is below triangleCount. For example, 4 triangles draw 12
			// indices.
			if (buff.count*3 < triangleCount*3)
				throw new RuntimeException("gldf:vecbd");

			GLES20.glDrawElements(GLES20.GL_TRIANGLES,triangleCount*3,GLES20.GL_UNSIGNED_SHORT,0);
		}
		else
		{
			ShortBuffer buffer=buff.buffer;
			
			// Rewinding resets the position to 0, so remaining() measures the whole buffer and GL
			// reads it from the start.
			buffer.rewind();
			if (buffer.remaining() < triangleCount*3)
				throw new RuntimeException("gldft:fcbffr");
			
			GLES20.glDrawElements(GLES20.GL_TRIANGLES,triangleCount*3,GLES20.GL_UNSIGNED_SHORT,buffer);
		}
	}
	
	public final void bindIndexBuffer(ShortIndexBuffer buff)
	{
		if (indexBuffer != buff)
		{
			indexBuffer=buff;
			// A null buffer unbinds by binding 0.
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,buff==null ? 0 : buff.handle);
		}
	}
	 
	public final boolean applyRenderState(RenderMode mode)
	{
		if (cullFaceEnabled != mode.cullFace)
		{
			cullFaceEnabled = mode.cullFace;
			if (cullFaceEnabled)
				GLES20.glEnable(GLES20.GL_CULL_FACE);
			else
				GLES20.glDisable(GLES20.GL_CULL_FACE);
		}
		
		if (depthFuncValue != mode.depthFunc)
		{
			depthFuncValue = mode.depthFunc;
			GLES20.glDepthFunc(depthFuncValue);
		}
		
		if (depthWriteEnabled !=mode.depthWrite)
		{
			depthWriteEnabled =mode.depthWrite;
			GLES20.glDepthMask(depthWriteEnabled);
		}
		
		// Both factors are sent together whenever either one differs.
		if (blendSrcFactor!=mode.srcBlend ||  blendDstFactor!=mode.dstBlend)
		{
			blendSrcFactor=mode.srcBlend;
			blendDstFactor=mode.dstBlend;
			
			GLES20.glBlendFunc(blendSrcFactor, blendDstFactor);
		}
		
		// Reports whether mode compares unequal to the previous one, or whether this is the first
		// call. The GL state above has already been updated either way.
		boolean changed=renderState == null || renderState.compareTo(mode)!=0;
		
		renderState=mode;
		
		return changed;
	}
	
	public final void setVertexAttribPointer(int index,int size,int offset,int stride,BufferObject obj)
	{
		// A zero handle is refused before anything is bound.
		if (obj.getHandle() == 0)
			throw new RuntimeException("INTERAPINIL");
		
		VertexAttrib attrib=attribSlots[index];

		
		// The array buffer is rebound only when a different object is passed. Attributes are
		// always floats, not normalized.
		if (vertexBuffer != obj)
		{
			vertexBuffer=obj;
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer.handle);
		}
		
		if (attrib ==null)
		{
			GLES20.glVertexAttribPointer(index, size,GLES20.GL_FLOAT,false,stride,offset);
		}
		 else
			GLES20.glVertexAttribPointer(index, size,GLES20.GL_FLOAT,false,stride,offset);
		
		
	}
}
