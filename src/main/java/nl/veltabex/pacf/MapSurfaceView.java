package nl.veltabex.pacf;

import app.flight.TouchHandler;
import input.TouchTarget;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Vector;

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

	public MapSurfaceView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
		targetZoom=BOMB_TARGET_ZOOM;
		final Path heightShape=new Path();
		final Path fwdShape=new Path();
		final Path backShape=new Path();
		
		getHolder().addCallback(this);
		
		world = Game.world;
		
		// select the first entity on first launch
		if (world.nearEntities.size() > 0 && firstLaunch)
						{
							selectedEntity = world.nearEntities.get(0);
							firstLaunch=false;
						}
		
		setFocusable(true);

		
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		

		backShape.reset();
		backShape.moveTo(0.0F, 0.5F);
		backShape.lineTo(0.5F, 0.0F);
		backShape.lineTo(0.0F, -0.5F);
		backShape.lineTo(-0.5F, 0.0F);
		backShape.close();
		backShape.setFillType(Path.FillType.WINDING);
		
		fwdShape.moveTo(-1.0F, 1.0F);
		fwdShape.lineTo(1.0F, 1.0F);
		fwdShape.lineTo(1.0F, -1.0F);
		fwdShape.lineTo(-1.0F, 1.0F);
		backShape.close();
		fwdShape.setFillType(Path.FillType.WINDING);
		
		
		heightShape.setFillType(Path.FillType.WINDING);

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
	public final void onDragStart(float startX)
	{
		Game.world.lock.lock();
		//start pan here
		this.dragStartX=this.panX;
		this.dragStartY=this.panY;
		
		Game.world.lock.unlock();
	}

	@Override
	public final void onDown(float value)
	{
		Vector found=new Vector<GameEntity>();
		
		Game.world.lock.lock();
		
		Game.world.lock.lock();
		EntityWorld world = this.world;
		if (world.nearEntities.size() > 0)
		{
			float max=world.nearEntities.get(0).getPosition().east;
			
			// The tap's map point: the map is centred on the pan position, north is up, and the
			// tap is taken on the map's centre column.
			float tapEast=this.panX;
			float tapNorth=this.panY-(value-getHeight()/2.0F)/this.targetZoom;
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
			this.selectedEntity=(GameEntity) found.get(0);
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
	public final void onDragEnd(float value)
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
	public void setVisibility(int state)
	{
		super.setVisibility(state);
		// A visibility change also marks the map for redraw.
		this.dirty=true;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder,int format,int width,int height)
	{
		Integer.toString(width);
		Integer.toString(height);
		EntityWorld world = Game.world;
		if (world != null)
		{
			world.lock.lock();
		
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
		
		Game.world.lock.unlock();
	}

}
