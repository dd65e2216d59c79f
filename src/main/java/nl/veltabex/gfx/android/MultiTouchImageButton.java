package nl.veltabex.gfx.android;

import input.TouchTarget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import app.flight.TouchHandler;

/**
 * Input arrives only through the TouchTarget callbacks. A tap becomes a normal click and every
 * other gesture is ignored.
 */
public class MultiTouchImageButton extends ImageButton implements TouchTarget
{
	public boolean dirty = true;

	public MultiTouchImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void onDrag(float x, float y, float lastX, float lastY)
	{
		// not handled here
	}

	@Override
	public final void onScale(float ratio)
	{
		// not handled here
	}

	@Override
	public final void onDragStart(float y)
	{
		// not handled here
	}

	@Override
	public final void onDown(float y)
	{
		super.performClick();
	}

	@Override
	public final void onRelease()
	{
		// not handled here
	}

	@Override
	public final void onScaleBegin()
	{
		// not handled here
	}

	@Override
	public final boolean needsBounds()
	{
		// Returns the flag and clears it, so each change is reported once to a single caller.
		boolean old = dirty;
		dirty = false;
		return old;
	}

	@Override
	public final void getBounds(View root, Rect bounds)
	{
		TouchHandler.computeRelativeBounds(this, root, bounds);
	}

	/**
	 * Returning false keeps the view from consuming any touch event, so presses reach it only
	 * through onDown.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event)
	{
		// regular touch dispatch is ignored
		return false;
	}

	@Override
	public final void onDragEnd(float y)
	{
		// not implemented
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Makes the button square from the side the parent fixed exactly, with width winning when
		// both are exact. Otherwise the measured size is kept.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
			setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size changes the visible rect, so the next needsBounds must report it.
		dirty = true;
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// Visibility changes also alter what is visible, so they mark the view dirty too.
		dirty = true;
	}
}
