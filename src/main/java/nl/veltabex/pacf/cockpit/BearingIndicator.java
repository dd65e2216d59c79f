/*
 * Radar-style view that plots nearby entities around the camera's focus entity. onDraw waits
 * briefly for the world lock, skips the frame if it cannot get it, and walks world.nearEntities.
 * Player planes, cargo ships and ground sites are coloured by type and by whether they share the
 * focus's side. Distance and relative bearing are converted to screen coordinates, and arrows are
 * rotated by each entity's heading relative to the focus. As a TouchTarget, a tap cycles the range
 * scale, and needsBounds reports once after each visibility change.
 */
package nl.veltabex.pacf.cockpit;

import app.AppContext;

import app.flight.ui.Game;
import app.flight.ui.EntityWorld;

import camera.BaseCam;

import input.TouchTarget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.flight.TouchHandler;

import java.util.concurrent.TimeUnit;

import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;

import ai.PlayerPlane;

import ground.GroundSite;

import app.fleet.CargoShip;

import math.geometry.Vector3;

public class BearingIndicator extends View implements TouchTarget
{
	/**
	 * Bright paints mark player planes, dark line paints cargo ships and dark fill paints ground
	 * sites; green means same side as the focus, red another side.
	 */
	public final Paint	brightGreenPaint = new Paint();
	public final Paint	brightRedPaint = new Paint();
	public final Paint	darkGreenPaint = new Paint();
	public final Paint	darkRedPaint = new Paint();
	public final Paint	blackPaint = new Paint();
	/**
	 * Grey at alpha 64, used for the background disc.
	 */
	public final Paint	translucentPaint = new Paint();
	public final Paint	darkGreenFillPaint = new Paint();
	public final Paint	darkRedFillPaint = new Paint();
	/**
	 * Triangle in unit coordinates with its tip at y = 0.6 and base at y = -0.6; on a y-down
	 * canvas the tip points down before rotation, which onDraw offsets by 180 degrees.
	 */
	public final Path	arrowPath = new Path();
	/**
	 * Set on visibility changes and consumed by needsBounds.
	 */
	public boolean 	refreshPending = true;
    /**
     * World distance per pixel: plotted radius is distance / range, so a larger range shrinks the
     * plot; taps cycle it 20, 50, 10.
     */
    public float		range = 20.0f;

    public BearingIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFocusable(false);

        brightRedPaint.setARGB( 255, 255, 0, 0 );
        darkRedPaint.setARGB( 255, 128, 0, 0 );
        brightGreenPaint.setARGB( 255, 0, 255, 0 );
		darkGreenPaint.setARGB( 255, 0, 128, 0 );
		blackPaint.setARGB( 255, 0, 0, 0 );
		translucentPaint.setARGB( 64, 64, 64, 64 );
		darkGreenFillPaint.setARGB( 255, 0, 64, 0 );
		darkRedFillPaint.setARGB( 255, 64, 0, 0 );

		arrowPath.reset();
		arrowPath.moveTo( 0.0f, 0.6f );
		arrowPath.lineTo( 0.4f, -0.6f );
		arrowPath.lineTo( -0.4f, -0.6f );
		arrowPath.close();
		arrowPath.setFillType( Path.FillType.WINDING );
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public void setVisibility( final int newVisibility )
    {
    	super.setVisibility( newVisibility );
    	refreshPending = true;
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final boolean needsBounds()
    {
    	// Returns true once per pending refresh and clears the flag, so bounds are recomputed only
    	// after a change.
    	final boolean dirty = refreshPending;
    	refreshPending = false;
        return dirty;
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        // Keeps the view square: an exact width copies width into height, otherwise an exact
        // height copies height into width, and other modes keep the super result.
        if ( MeasureSpec.getMode( widthMeasureSpec ) == MeasureSpec.EXACTLY )
        {
            setMeasuredDimension( getMeasuredWidth(), getMeasuredWidth() );
        }
        else if ( MeasureSpec.getMode( heightMeasureSpec ) == MeasureSpec.EXACTLY )
        {
            setMeasuredDimension( getMeasuredHeight(), getMeasuredHeight() );
        }
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onDraw( final Canvas canvas )
    {
    	// Without AppContext.context the view only fills magenta and returns.
    	if ( AppContext.context == null )
    	{
    		canvas.drawARGB( 255, 255, 0, 255 );
    		return;
    	}
    	
    	// lock access to entities
    	final EntityWorld world = Game.world;
    	try
    	{
    		// Waits at most 250 ms for the world lock and skips this frame if it is busy; an
    		// interrupt during the wait ends in the empty catch below.
    		if ( !world.lock.tryLock( 250, TimeUnit.MILLISECONDS ) )
    		{
    			return;
    		}

			canvas.drawARGB( 0, 0, 0, 0 );

			final BaseCam cam = world.activeCam;
			final GameEntity focus = cam == null ? null : cam.getEntity();
			// With no camera, no focus entity or an inactive focus, the lock is released and
			// nothing is plotted.
			if ( focus == null || !focus.isActive() )
			{
				Game.world.lock.unlock();
				return;
			}

			final EntityList near = world.nearEntities;

			// get list of near entities and transform to our viewpoint
			Game.rendering = true;
			final Vector3 focusPos = focus.getPosition();
			// The view is square (see onMeasure), so half the width is both centre coordinates and
			// the disc radius.
			final int centre = getWidth() / 2;
			// The arrow is 1/20 of the half width with a floor of 4: width 200 gives 5, while
			// width 120 gives 3 and is raised to 4.
			float arrowSize = centre / 20.0f;
			final float radius = centre;
			if ( arrowSize < 4.0f ) arrowSize = 4.0f;

			// draw background
			canvas.drawCircle( centre, centre, radius, translucentPaint );

			// size of bearings
			final float halfArrow = arrowSize/2.0f;

			// iterate through all near entities
			Paint dot;
			final int len = near.size();
			for ( int j = 0; j < len; j++ )
			{
				final GameEntity entity = near.get(j);
				// Friendliness is decided only by equal sideIndex with the focus entity.
				final boolean friendly = focus.sideIndex == entity.sideIndex;

				if ( entity instanceof PlayerPlane)
				{
					// player
					dot = friendly ? brightGreenPaint : brightRedPaint;
				}
				else if ( entity instanceof CargoShip)
				{
					// ships
					dot = friendly ? darkGreenPaint : darkRedPaint;
				}
				else if ( entity instanceof GroundSite)
				{
					// building
					dot = friendly ? darkGreenFillPaint : darkRedFillPaint;
				}
				else
					dot = null;

	            // Types other than the three above, and entities under player control, are not
	            // plotted.
	            if ( dot == null || entity.isUnderPlayerControl() ) continue;

	            // polar to cartesian
				final Vector3 entityPos = entity.getPosition();
				// Pixel radius is the 2D distance over range, capped so the marker stays inside
				// the disc: range 20 and distance 3000 give 150, which with centre 100 and arrow 5
				// is clamped to 97.5.
				float radial = focusPos.distance2D( entityPos ) / range;
				if ( radial > radius-halfArrow ) radial = radius-halfArrow;

				final float heading = focus.getWorldHeading();
				final float bearing = focusPos.headingTo( entityPos );
				// Relative bearing in degrees times pi/180 gives radians, so the focus's heading
				// points straight up.
				final float theta = Vector3.angleDifference( bearing, heading ) * 0.017453292f;

				// convert polar coords to translated screen coords
				final float x = (float)( centre + radial * Math.sin( theta ) );
				// Polar to screen: theta 0 puts the point above the centre and 90 degrees to its
				// right; y is subtracted because canvas y grows downward.
				final float y = (float)( centre - radial * Math.cos( theta ) );

				// draw the point
				if ( entity instanceof GroundSite)
				{
					// standard box
					canvas.drawRect( x - 4.0f, y - 4.0f, x + 4.0f, y + 4.0f, dot );
				}
				else
				{
					// put an arrow icon

					// enlarge for ships
					float arrowScaleFactor = arrowSize;
					// Cargo ship arrows are drawn 1.5 times larger than plane arrows.
					if ( entity instanceof CargoShip)
						arrowScaleFactor = arrowSize * 1.5f;

					// move origin to screen point, rotate it, and draw
					canvas.save();
					canvas.translate( x, y );
					// Rotates by the entity's heading relative to the focus heading, plus 180 so
					// the downward-pointing path tip faces the heading.
					canvas.rotate( entity.getWorldHeading() + 180.0f - heading );
					canvas.scale( arrowScaleFactor, arrowScaleFactor );
					canvas.drawPath( arrowPath, dot );
					// Undoes the translate, rotate and scale so the next entity starts from the
					// untransformed canvas.
					canvas.restore();
				}
			}

			// draw center cross hair
			final float x1 = centre - 3.0f;
			// Cross hair arms span 3 pixels either side of the centre, for 6-pixel lines in black.
			final float x2 = centre + 3.0f;

			canvas.drawLine( centre, x1, centre, x2, blackPaint );
			canvas.drawLine( x1, centre, x2, centre, blackPaint );

			// done
    		Game.rendering = false;
    		// Game.rendering was set true before the entity walk and is cleared here, before the
    		// lock taken by tryLock is released.
    		Game.world.lock.unlock();
		}
		catch (InterruptedException e)
		{
		}
    }
    //--------------------------------------------------------------------------------------------
    @Override public final void getBounds( View view, Rect rect )
    {
        // Touch bounds are this view's rectangle expressed relative to the given view.
        TouchHandler.computeRelativeBounds( this, view, rect );
    }
    //--------------------------------------------------------------------------------------------
    @Override public final void onScaleBegin()
    {
    }
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onDragEnd( final float newValue )
	{
    }
	//--------------------------------------------------------------------------------------------
	@Override
	public final void onDragStart( final float newValue )
	{
    }
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onDown( final float newValue )
	{
        // Each tap steps 20 to 50 to 10 and back to 20; any other value also goes to 20. Exact
        // float compares hold because only these constants are ever assigned.
        if ( range == 20.0f )
        {
            range = 50.0f;
        }
        else if ( range == 50.0f )
        {
            range = 10.0f;
        }
        else
        {
            range = 20.0f;
        }
    }
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onDrag( final float startX, final float startY, final float endX, final float endY )
	{
    }
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onScale( final float ratio )
	{
    }
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onRelease()
	{
    }
}
