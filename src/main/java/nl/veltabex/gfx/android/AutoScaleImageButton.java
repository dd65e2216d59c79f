/*
 * Resizes an image button after normal measurement so that it grows or shrinks with the physical
 * screen width rather than with the pixel density.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

public class AutoScaleImageButton extends ImageButton
{
	private static final float DESIGN_MODE_DPI = 2.8f;

	public AutoScaleImageButton(Context context)
	{
		super(context);
	}

	public AutoScaleImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public AutoScaleImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// Screen width in inches over 2.8: 1080 px at 480 dpi gives 2.25 / 2.8 ≈ 0.80, so a 100 px
		// measured width becomes 80.
		float scale = (float) metrics.widthPixels / metrics.densityDpi / DESIGN_MODE_DPI;
		int width = (int) (getMeasuredWidth() * scale);
		int height = (int) (getMeasuredHeight() * scale);
		setMeasuredDimension(width, height);
	}
}
