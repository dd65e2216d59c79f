package nl.veltabex.pacf;

import app.flight.TouchHandler;
import input.TouchTarget;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;

import ai.PlayerPlane;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Vector;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

public class MapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, TouchTarget
{

	 /**
	  * The map pan starts at 5000, 5000.
	  */
	 public float panX=5000.0F;
	 public float panY=5000.0F;
	  public float zoom;
	  public float targetZoom;
	   public boolean dirty=true;
	 public GameEntity selectedEntity=null;
	 public GameEntity focusEntity;
	/**
	 * Static, so the flag is shared by every map view; after the first selection it stays false.
	 */
	public static boolean firstLaunch;
	   public float dragStartX=0;
	   public float dragStartY=0;
	public final EntityWorld world;
	 private static final float BOMB_TARGET_ZOOM = 0.35f;
	/** The map's colours: the sea, a unit of the own side and of the enemy, the ring round the player's plane and round the selection. */
	public static final int SEA_COLOUR=Color.rgb(16, 40, 72), OWN_COLOUR=Color.rgb(64, 200, 64), ENEMY_COLOUR=Color.rgb(224, 48, 48),
			PLAYER_COLOUR=Color.YELLOW, SELECTED_COLOUR=Color.WHITE;
	/** The unit markers: a diamond for ships and ground units, a triangle for planes. */
	public final Path heightShape=new Path();
	public final Path triangleShape=new Path();
	public final Path diamondShape=new Path();
	public final int densityDpi;
	public final Paint fill=new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint ring=new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The map's surface while it exists; set and cleared under the world lock. */
	public SurfaceHolder surface;

	public MapSurfaceView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
		targetZoom=BOMB_TARGET_ZOOM;
		
		getHolder().addCallback(this);
		
		world = Game.world;
		
		// select the first entity on first launch
		if (world.nearEntities.size() > 0 && firstLaunch)
						{
							selectedEntity = world.nearEntities.get(0);
							firstLaunch=false;
						}
		
		setFocusable(true);

		
		densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(densityDpi/80.0F);
		

		diamondShape.reset();
		diamondShape.moveTo(0.0F, 0.5F);
		diamondShape.lineTo(0.5F, 0.0F);
		diamondShape.lineTo(0.0F, -0.5F);
		diamondShape.lineTo(-0.5F, 0.0F);
		diamondShape.close();
		diamondShape.setFillType(Path.FillType.WINDING);
		
		triangleShape.moveTo(-1.0F, 1.0F);
		triangleShape.lineTo(1.0F, 1.0F);
		triangleShape.lineTo(1.0F, -1.0F);
		triangleShape.lineTo(-1.0F, 1.0F);
		diamondShape.close();
		triangleShape.setFillType(Path.FillType.WINDING);
		
		
		heightShape.setFillType(Path.FillType.WINDING);

	}

	/** Draws the map onto its surface; the flight calls it each frame, under the world lock. */
	public final void drawFrame()
	{
		SurfaceHolder holder=this.surface;
		Canvas canvas=holder == null ? null : holder.lockCanvas();
		if (canvas == null)
			return;
		drawMap(canvas);
		holder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Draws the live near units as onDown and onDrag see them: centred on panX, panY, north up,
	 * targetZoom pixels a world unit, each turned to its heading.
	 */
	public final void drawMap(Canvas canvas)
	{
		canvas.drawColor(SEA_COLOUR);
		float size=densityDpi/16.0F;
		for (int i=0; i<world.nearEntities.size(); i++)
		{
			GameEntity entity=world.nearEntities.get(i);
			if (!entity.isActive())
				continue;
			Vector3 pos=entity.getPosition();
			canvas.save();
			canvas.translate(getWidth()/2.0F+(pos.east-this.panX)*this.targetZoom, getHeight()/2.0F-(pos.north-this.panY)*this.targetZoom);
			if (entity == world.focusEntity || entity == this.selectedEntity)
			{
				ring.setColor(entity == this.selectedEntity ? SELECTED_COLOUR : PLAYER_COLOUR);
				canvas.drawCircle(0, 0, size*1.5F, ring);
			}
			// The triangle's right angle at (1, 1) is its nose.
			canvas.rotate(entity instanceof PlayerPlane ? entity.getWorldHeading()-135.0F : entity.getWorldHeading());
			canvas.scale(size, size);
			fill.setColor(entity.isOnCurrentSide() ? OWN_COLOUR : ENEMY_COLOUR);
			canvas.drawPath(entity instanceof PlayerPlane ? triangleShape : diamondShape, fill);
			canvas.restore();
		}
	}
	
	@Override
	public final void onScale(float ratio)
	{
		Game.world.lock.lock();
		this.targetZoom=(1.0F/ratio+1.0E-8F)*this.zoom;
		this.dirty=true;
		
		Game.world.lock.unlock();
	}

	@Override
	public final void onRelease()
	{
	}

	@Override
	public final boolean needsBounds()
	{
		// Returns the flag and clears it, so each change is reported once.
		boolean ret=this.dirty;
		this.dirty=false;
		return ret;
	}

	@Override
	public final void onDragStart(float y)
	{
		Game.world.lock.lock();
		//start pan here
		this.dragStartX=this.panX;
		this.dragStartY=this.panY;
		
		Game.world.lock.unlock();
	}

	@Override
	public final void onDown(float tapY)
	{
		Vector<GameEntity> found=new Vector<GameEntity>();
		
		Game.world.lock.lock();
		
		Game.world.lock.lock();
		EntityWorld world = this.world;
		if (world.nearEntities.size() > 0)
		{
			// The tap's map point: the map is centred on the pan position, north is up, and the
			// tap is taken on the map's centre column.
			float tapEast=this.panX;
			float tapNorth=this.panY-(tapY-getHeight()/2.0F)/this.targetZoom;
			float nearest=Float.MAX_VALUE;
			for (int i=0; i<world.nearEntities.size(); i++)
			{
				GameEntity entity=world.nearEntities.get(i);
				float de=entity.getPosition().east-tapEast;
				float dn=entity.getPosition().north-tapNorth;
				float dist=de*de+dn*dn;
				// The nearest unit so far goes to the front of found.
				if (dist<nearest)
				{
					nearest=dist;
					found.add(0, entity);
				}
			}
		}
		
		Game.world.lock.unlock();
		
		if (found.size() > 0)
		{
			this.selectedEntity=found.get(0);
			this.focusEntity = this.selectedEntity;
			
			this.dirty=true;
		}
		
		Game.world.lock.unlock();
	}

	@Override
	public final void onScaleBegin()
	{
		Game.world.lock.lock();
		// The zoom is committed only at the end of the gesture; targetZoom is used until then.
		this.zoom=this.targetZoom;
		
		Game.world.lock.unlock();
	}

	@Override
	public final void getBounds(View hud,Rect outBounds)
	{
		TouchHandler.computeRelativeBounds(this, hud, outBounds);
	}

	@Override
	public final void onDragEnd(float y)
	{

	}

	@Override
	public final void onDrag(float startX,float startY,float endX,float endY)
	{
		Game.world.lock.lock();
		
		float dx=endX-startX;
		float dy=endY-startY;

		this.panX=this.dragStartX-dx*(1.0F/this.targetZoom);
		this.panY=this.dragStartY+dy*(1.0F/this.targetZoom);
		this.dirty=true;
		
		Game.world.lock.unlock();
	}
	
	@Override
	public final void onSizeChanged(int w,int h,int prevw,int prevh)
	{
		super.onSizeChanged(w,h,prevw,prevh);
		// A size change marks the map for redraw.
		this.dirty=true;
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// A visibility change also marks the map for redraw.
		this.dirty=true;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder,int format,int width,int height)
	{
		EntityWorld world = Game.world;
		if (world != null)
		{
			world.lock.lock();
		
			this.surface=holder;
			this.dirty=true;
			world.lock.unlock();
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceholder)
	{

	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceholder)
	{
		Game.world.lock.lock();
		this.surface=null;
		Game.world.lock.unlock();
	}

}
