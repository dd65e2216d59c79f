/*
 * Vertical throttle control. Every touch callback passes a y pixel to setPosition. setPosition
 * turns it into a whole-number percent in the static throttlePosition and requests a redraw.
 * onDraw clamps the position to 0..100 and derives throttleAngle from it. It then draws two tracks
 * from mid-height to the handle, and the handle bitmap at that height. Size fields come from
 * onSizeChanged, and sizeDirty tells needsBounds when touch bounds must be recomputed.
 */
package nl.veltabex.pacf.cockpit;

import app.AppContext;

import input.TouchTarget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.flight.TouchHandler;

import flight.game.GameScene;

public class ThrottleView extends View implements TouchTarget
{
	/**
	 * Derived only in onDraw as 75 + (100 - position) * 0.45: position 100 gives 75, 50 gives
	 * 97.5, and 0 gives 120.
	 */
	public static  volatile float		throttleAngle;
	/**
	 * Percent set from touches as a truncated whole number; it is brought into 0..100 only when
	 * onDraw runs.
	 */
	public static  volatile float		throttlePosition;
	
	public final Paint					barPaint = new Paint();
	public final Paint					imagePaint = new Paint();
	public final Rect					imageBounds = new Rect();
	/**
	 * Set by visibility and size changes and consumed once by needsBounds.
	 */
	public boolean						sizeDirty = true;
	public int							width;
	public int							height;
	/**
	 * Height / 100, set in onSizeChanged; it is zero until the first size change.
	 */
	public float						pixelsPerPercent;
	public int							centerX;

	public ThrottleView( Context context )
	{
		super( context );
	}

	public ThrottleView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public ThrottleView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}
    //--------------------------------------------------------------------------------------------
    @Override
    public void setVisibility( final int newVisibility )
    {
    	super.setVisibility( newVisibility );
    	sizeDirty = true;
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final boolean needsBounds()
    {
    	final boolean dirty = sizeDirty;
	    sizeDirty = false;
        return dirty;
    }
    //--------------------------------------------------------------------------------------------
    private void setPosition( float y )
    {
    	// Pixels to percent, truncated: height 400 gives 4 pixels per percent, so y 250 becomes
    	// 62.5 and then 62.
    	throttlePosition = (int)( y / pixelsPerPercent );
    	invalidate();
    }
    //--------------------------------------------------------------------------------------------
    @Override
	public final void onSizeChanged( final int w, final int h, final int oldw, final int oldh )
    {
		super.onSizeChanged( w, h, oldw, oldh );
		width = w;
		height = h;
		pixelsPerPercent = (float)height / 100.0f;
    	// centerX is only updated when AppContext.context exists; otherwise it keeps its previous
    	// value, 0 at first, which makes the handle height 0.
    	if ( AppContext.context != null )
    	{
    		centerX = width / 2;
    	}
    	sizeDirty = true;
	}
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onDraw( final Canvas canvas )
    {
    	if ( throttlePosition < 0.0f )
    	{
    		throttlePosition = 0.0f;
    	}
    	if ( throttlePosition >= 100.0f )
    	{
    		throttlePosition = 100.0f;
    	}
    	// Computed after clamping, so the angle always falls between 75 and 120.
    	throttleAngle = 75.0f + (100.0f-throttlePosition)*0.45f;
    	
    	canvas.save();

    	// Without the handle bitmap, the whole view is filled translucent red; restore is called
    	// before the early return to balance the save above.
    	if ( GameScene.mapBitmap == null )
    	{
            // fill whole background if texture map not loaded
            barPaint.setARGB( 128, 255, 0, 0 );
            canvas.drawRect( 0, 0, width, height, barPaint );
            canvas.restore();
            return;
    	}
    	
    	// draw control track
    	barPaint.setARGB( 128, 0, 0, 0 );

    	// Tracks sit at 20% and 80% of the width, each 10% wide with a 2-pixel minimum: width 100
    	// gives left 20, right 80 and bar 10.
    	final int left = (int)( ( width / 100.0f ) * 20.0f );
    	final int right = (int)( ( width / 100.0f ) * 80.0f );
    	int barWidth = (int)( ( width / 100.0f ) * 10.0f );
        if ( barWidth < 2 ) barWidth = 2;

    	// vertical position of the handle
    	final int handleHalf = (int)( centerX / 2.0f );
    	// The handle is half of centerX tall on each side of its centre, which is the percent of
    	// the height plus that half: height 400, width 100 and 50% give 200 + 25 = 225.
    	final int position = (int)( height / 100.0f * throttlePosition + handleHalf );

    	// left track
    	float lxf = left - (float)barWidth / 2.0f;
    	// Centres the bar on the 20% line: left 20 and bar 10 put it from 15 to 25.
    	int lx = (int)lxf;
    	// Each track runs from mid-height to the handle's centre.
    	canvas.drawRect( lx, height / 2, lx + barWidth, position, barPaint );

    	// right track
    	float rxf = right - (float)barWidth / 2.0f;
    	int rx = (int)rxf;
    	canvas.drawRect( rx, height / 2, rx + barWidth, position, barPaint );

    	if (GameScene.mapBitmap != null )
    	{
	    	// draw center handle
	    	imageBounds.set( 0, position - handleHalf, width, position + handleHalf );
	    	// The handle bitmap is stretched across the full width and 2 * handleHalf tall,
	    	// centred on position.
	    	canvas.drawBitmap( GameScene.mapBitmap, null, imageBounds, imagePaint );
    	}
	    
	    canvas.restore();
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final void getBounds( View view, Rect rect )
    {
        TouchHandler.computeRelativeBounds( this, view, rect );
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onScaleBegin()
	{
	}
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onDragEnd( float newValue )
    {
    	// Drag start, drag end and touch down all take the reported value as the new y.
    	setPosition( newValue );
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onDragStart( float newValue )
    {
    	setPosition( newValue );
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onDown( float y )
    {
    	setPosition( y );
    }
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onDrag( float startX, float startY, float endX, float endY )
	{
		// During a drag, only the end y is used, so the handle follows the finger's current
		// height.
		setPosition( endY );
	}
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onScale( float ratio )
	{
	}
    //--------------------------------------------------------------------------------------------
	@Override
	public final void onRelease()
	{
	}
}
