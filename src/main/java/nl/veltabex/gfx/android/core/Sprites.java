/*
 * Keeps queued billboard sprites sorted for insertion and draws them in batches that share one
 * particle sheet. addSprite inserts an item or marks it kept again. Each render pass walks the
 * list, drops items no longer kept or whose animation has finished, and starts a new batch
 * whenever renderOrder changes. Quad corners go into scratchVB and UVs into the sheet's own batch
 * buffer; renderSpriteBatch uploads both into the shared mesh and issues one draw. bind with init
 * true sets usage hints and the fixed index pattern.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.flight.ui.AnimationCycle;
import lifecycle.Expirable;
import math.geometry.Vector3;
import render.RenderMode;
import texture.TextureParams;

public class Sprites extends ArrayList<RenderItem>
{
	private static final long serialVersionUID = 3773675222460642075L;

	/**
	 * Index pattern for maxsprites quads of two triangles each, filled once in the constructor.
	 */
	private final ShortIndexBuffer spriteFaces = new ShortIndexBuffer( 1000 );
	private final FloatVertexBuffer spriteVertex = new FloatVertexBuffer( 6000 );

	/**
	 * Room for 500 sprites at 12 floats each, four corners of x, y, z.
	 */
	final float[] scratchVB = new float[ 6000 ];

	private final Mesh mesh;
	private final ShaderProgram shader;
	private final SceneRenderer renderer;
	
	/**
	 * Items taller than 1 are culled at the larger range.
	 */
	static final float largeSpriteCullRange = 1000f;
	static final float smallSpriteCullRange = 400f;

	private static final boolean disabled = false;
	
	public static final int maxsprites = 500;
	/**
	 * High-water marks of batches per pass and list size; nothing shown reads them.
	 */
	private int maxspritebatches = 0;
	private int maxspritesdrawn = 0;

	public Sprites( SceneRenderer renderer, RenderQueue queue, ShaderProgram shader )
	{
		super( maxsprites );

		mesh = new Mesh( 2000, 1000, true, false, true, false );
		this.shader = shader;
		
		this.renderer = renderer;

		for( int i = 0; i < maxsprites; i++ )
		{
			// Quad i uses vertices 4i to 4i+3 with corners 0 and 2 on the shared diagonal, e.g.
			// quad 1 gives triangles 4,7,6 and 4,6,5.
			spriteFaces.appendTriangle( (short)( i * 4 + 0 ), (short)( i * 4 + 3 ), (short)( i * 4 + 2 ) );
			spriteFaces.appendTriangle( (short)( i * 4 + 0 ), (short)( i * 4 + 2 ), (short)( i * 4 + 1 ) );
		}
	}

	private void renderSprites( float delta )
	{
		// Seconds to whole milliseconds, truncated, e.g. 0.0167 gives 16.
		long elapsedMillis = (int)( delta * 1000f );
		
		Vector3 cameraPos = renderer.activeCamera.getPosition();
		Vector3 cameraTarget = renderer.activeCamera.getLookAt();
		
		float camDirX = cameraPos.east - cameraTarget.east;
		float camDirY = cameraPos.north - cameraTarget.north;
		
		// Heading of the camera-to-target offset measured from north, converted to degrees with
		// 57.3 per radian.
		float camDirAngle = (float)Math.atan2( camDirX, camDirY ) * 57.3f;
		
		// billboard rotation so the sprites face the camera
		float rot = camDirAngle + 180f;
		// Keeps rot within 0 to 360: a non-negative angle gives 180 to 360, reduced mod 360, and a
		// negative one already gives 0 to 180.
		if ( !( camDirAngle < 0 ) )
		{
			rot %= 360f;
		}

		// E.g. camera due north of its target: atan2 gives 0, rot is 180, angle is pi, so cos is
		// -1 and sin is about 0 and each quad spans the east axis.
		double angle = ( 360f - rot ) * 0.017453292f;

		float sin = (float)Math.sin( angle );
		float cos = (float)Math.cos( angle );

		int counter = 0;
		int batches = 0;
		// -1 makes the first drawn item open a batch, as long as no renderOrder is -1.
		int lastOrder = -1;

		ParticleSystem lastsheet = null;
		FloatVertexBuffer lastbatch = null;
		int[] tileIds = null;
		// Cached size, decremented with every removal so the loop bound stays right.
		int size = size();

		if ( size > this.maxspritesdrawn )
		{
			this.maxspritesdrawn = size;
		}

		for( int i = 0; i < size; i++ )
		{
			if( i == maxsprites )
			{
				break;
			}

			RenderItem item = get( i );
			
			if ( !item.kept )
			{
				// remove(i--) keeps i on the element that shifted into this slot; clearing queued
				// lets addSprite insert the item again.
				remove( i-- );
				item.queued = false;
				size--;
				
				if ( i >= size )
				{
					break;
				} 
				continue;
			}
			
			boolean visible = cameraPos.isNear2D( item.height > 1f ? largeSpriteCullRange : smallSpriteCullRange, item );
			int flags = item.flags;
			Expirable timer = item.animation;
			
			// Hidden items (flag bit 1 clear or out of range) still advance their animation and
			// stay in the list, unless the animation has just finished, in which case it is reset
			// and the item removed.
			if( ( flags & 1 ) == 0 || !visible )
			{
				if ( timer == null || timer.advance( elapsedMillis ) ) 
				{
					continue;
				}
				else
				{
					AnimationCycle cycle = (AnimationCycle)timer;
					cycle.elapsed = 0;
				}
				
				remove( i-- );
				item.kept = false;
				size--;
				item.queued = false;
				if ( i >= size )
				{
					break;
				} 
				continue;
			}
			
			// Flag bit 2 skips the item this frame when the camera is within 60 units, without
			// removing it.
			if( ( flags & 2 ) == 2 && cameraPos.isNear3D( (60f), item ) )
			{
				continue;
			}
			
			int order = item.renderOrder;
			ParticleSystem sheet = item.sheet;
			
			// A change of renderOrder flushes the pending batch before the next sheet's texture is
			// bound, so the pending sprites draw with their own texture; the first flush is a
			// no-op because counter is 0 and lastbatch null.
			if( order != lastOrder )
			{				
				batches++;
				renderSpriteBatch( counter, lastbatch );
				
				lastsheet = sheet;
				lastbatch = lastsheet.batch;
				lastbatch.rewind();
				tileIds = lastsheet.tileIds;
				
				renderer.bindTexture( lastsheet.textureId );
				counter = 0;
				lastOrder = order;
			}
			
			// A drawable item whose animation has finished is removed before its quad is written.
			if ( timer != null && !timer.advance( elapsedMillis ) ) 
			{
				AnimationCycle cycle = (AnimationCycle)timer;
				cycle.elapsed = 0;
				
				remove( i-- );
				item.queued = false;
				item.kept = false;
				size--;
				if ( i >= size )
				{
					break;
				} 
				continue;
			}

			float x = item.east;
			float y = item.north;
			float z = item.up;
			float halfWidth = item.width * 0.5f;
			float halfHeight = item.height * 0.5f;

			// Corners sit half the width either side of the centre along (cos, sin), e.g. cos -1,
			// sin 0, east 10, width 4 gives east 12 and 8.
			float px1 = x - cos * halfWidth;
			float py1 = y - sin * halfWidth;
			float px2 = x + cos * halfWidth;
			float py2 = y + sin * halfWidth;

			float h = z + halfHeight;
			float h2 = z - halfHeight;

			// Corner order top-first, top-second, bottom-second, bottom-first matches the index
			// pattern built in the constructor.
			int n = counter * 12;
			scratchVB[ n + 0 ] = px1;
			scratchVB[ n + 1 ] = py1;
			scratchVB[ n + 2 ] = h;

			scratchVB[ n + 3 ] = px2;
			scratchVB[ n + 4 ] = py2;
			scratchVB[ n + 5 ] = h;

			scratchVB[ n + 6 ] = px2;
			scratchVB[ n + 7 ] = py2;
			scratchVB[ n + 8 ] = h2;

			scratchVB[ n + 9 ] = px1;
			scratchVB[ n + 10 ] = py1;
			scratchVB[ n + 11 ] = h2;

			// Frame index wraps around the sheet, e.g. frame 18 on a 16-tile sheet gives tile 2.
			int tileId = ( item.frameIndex % sheet.tileCount );
			
			// tileIds records which tile's 8 UV floats already sit in each slot of the sheet's
			// batch buffer, so an unchanged slot skips the copy and only moves the position on.
			if( tileIds[ counter ] != tileId )
			{
				lastbatch.put( sheet.uvs, tileId * 8, 8 );
				tileIds[ counter ] = tileId;
				counter++;
			}
			else
			{
				counter++;
				lastbatch.setPosition( lastbatch.buffer.position() + 8 );
			}
		}

		// Flushes the last open batch.
		batches++;
		renderSpriteBatch( counter, lastbatch );

		if ( batches > this.maxspritebatches )
		{
			this.maxspritebatches = batches;
		}
	}

	/**
	 * A sprite already in the list is not inserted again. kept set to true keeps it alive for
	 * the next renderSprites pass.
	 */
	public void addSprite( RenderItem sprite )
	{
		if( sprite.kept ) return;
		if ( !sprite.queued )
		{
			// binarySearch uses the items' own ordering; a negative result encodes the insertion
			// point, e.g. -3 becomes 2.
			int idx = Collections.binarySearch( this, sprite );
			if( idx < 0 )
			{
				idx = -idx - 1;
			}
			
			add( idx, sprite );
			sprite.queued = true;
		}
		
		sprite.kept = true;
	}

	public void bind( boolean init, TextureParams gl, GlStateCache stateCache )
	{
		if( init )
		{
			// Dynamic usage because vertex and UV data are rewritten for every batch.
			mesh.vertices.usage = GLES20.GL_DYNAMIC_DRAW;
			mesh.texCoords.usage = GLES20.GL_DYNAMIC_DRAW;
		}

		mesh.uploadBuffers( init, gl, stateCache );

		if( init )
		{
			spriteFaces.buffer.rewind();
			// The index pattern is uploaded once: six indices per quad, 3000 in all.
			mesh.indices.updateRange( maxsprites * 6, spriteFaces );
		}
	}

	@Override
	public void clear()
	{
		// Flags are reset so later addSprite calls insert these items again.
		for( RenderItem sprite : this )
		{
			sprite.queued = false;
			sprite.kept = false;
		}
		
		super.clear();
	}

	public void removeSprite( RenderItem sprite )
	{
		// Only clears kept; the item leaves the list during the next renderSprites pass.
		sprite.kept = false;
	}

	public void render( float delta )
	{
		if( disabled )
		{
			return;
		}

		// Runs the renderer's sprite-mode setup with this shader before any batch draws.
		renderer.renderSingle( shader, RenderMode.SPRITE );

		renderSprites( delta );
	}

	public void renderSpriteBatch( int numSprites, FloatVertexBuffer vertexData )
	{
		if( numSprites > 0 && vertexData != null )
		{
			this.spriteVertex.rewind();
			// Positions come from scratchVB, 12 floats per sprite; UVs come from the sheet buffer,
			// 8 per sprite.
			this.spriteVertex.put( scratchVB, 0, 12 * numSprites );
			mesh.vertices.updateRange( numSprites * 12, spriteVertex );

			vertexData.rewind();
			mesh.texCoords.updateRange( numSprites * 8, vertexData );
			
			renderer.bindIndexBuffer( mesh.indices );
			shader.draw( mesh, renderer.sortMode );
			// The count passed is two per sprite, e.g. 10 sprites give 20.
			renderer.drawElements( numSprites * 2 );
		}
	}
	
	Comparator<RenderItem> comparator = new Comparator<RenderItem>()
	{
		@Override
		public boolean equals( Object arg )
		{
			return false;
		}

		@Override
		public int compare( RenderItem arg0, RenderItem arg1 )
		{
			int v1 = arg0.renderOrder;
			int v2 = arg1.renderOrder;
			if ( v2 != v1 )
			{
				return v1 > v2 ? 1 : 0;
			}
			
			return 0;
		}
	};
}
