/*
 * Hosts the OpenGL ES 2.0 surface drawn by a ViewRenderer and turns gestures into moves of the
 * world's active camera: drags rotate it, pinches zoom, a pinch start resets the zoom and a drag
 * end commits the drag, each skipped when there is no camera. Size, visibility and surface changes
 * raise the dirty flag, which needsBounds reports once and clears, so touch bounds are fetched
 * again through getBounds only after such a change.
 */
package nl.veltabex.gfx.android;

import app.flight.ui.Game;

import input.TouchTarget;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import app.flight.TouchHandler;

import camera.BaseCam;

import nl.veltabex.gfx.android.core.ViewRenderer;

public class View3d extends GLSurfaceView implements TouchTarget
{

	/** dirty flag for GUI frames, started on init-->unmask initial draw */
	public boolean dirty = true;

	/** the view renderer, used to draw the 3d parts */
	public final ViewRenderer	renderer = new ViewRenderer(this);

	public View3d(Context context)
	{
		super(context);

		// setup GL context
		setEGLContextClientVersion(2);
		// RGBA at 8 bits each, a 16-bit depth buffer and no stencil; both GL settings must come
		// before setRenderer, as GLSurfaceView requires.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		setRenderer(renderer);
	}

	@Override
	public final void onDrag(float x, float y, float lastX, float lastY)
	{
		if(renderer==null)
			return;
		BaseCam camera = Game.world.activeCam;
		if(camera==null)
			return;
		// determine drag distance (in pixels): distance between finger position and latest finger position
		final float dx = x - lastX;
		final float dy = y - lastY;

		float w2 = renderer.width / 2;
		float h2 = renderer.height / 2;
		
		// rx is 0 at the horizontal center and 1 at either edge, so sideways drags near the middle
		// turn the camera little.
		float rx = Math.abs(x - w2) / w2;
		float ry = Math.abs(y - h2) / h2;
		
		// Example: a width of 1000 gives w2 500; at x 750, rx is 0.5, and a dx of 10 yields 10 *
		// (-180 / 500 * 0.5) = -1.8.
		float anglex = dx * (-180f / w2 * rx);
		float angley = dy * (180f / h2 * ry);

		camera.drag(anglex, angley);
	}

	@Override
	public final void onScale(float ratio)
	{
		if(renderer==null)
			return;
		BaseCam camera = Game.world.activeCam;
		if(camera==null)
			return;
		camera.zoomBy(ratio);
	}

	@Override
	public final void onDragStart(float y)
	{
		// not handled here
	}

	@Override
	public final void onDown(float y)
	{
		// not handled here
	}

	@Override
	public final void onRelease()
	{
		// not handled here
	}

	@Override
	public final void onScaleBegin()
	{
		if(renderer==null)
			return;
		BaseCam camera = Game.world.activeCam;
		if(camera==null)
			return;
		camera.resetZoom();
	}

	@Override
	public final boolean needsBounds()
	{
		// Read-and-clear: a second call with no change in between returns false.
		boolean old = dirty;
		dirty = false;
		return old;
	}

	@Override
	public final void getBounds(View root, Rect bounds)
	{
		TouchHandler.computeRelativeBounds(this, root, bounds);
	}

	@Override
	public final void onDragEnd(float y)
	{
		if(renderer==null)
			return;
		BaseCam camera = Game.world.activeCam;
		if(camera==null)
			return;
		camera.applyDrag();
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		dirty = true;
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		dirty = true;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		super.surfaceChanged(holder, format, w, h);
		dirty = true;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		super.surfaceCreated(holder);
		dirty = true;
	}

	public View3d(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// setup GL context
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		setRenderer(renderer);
	}
}
