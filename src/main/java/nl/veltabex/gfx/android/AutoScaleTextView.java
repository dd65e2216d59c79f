/*
 * Applies the same width-based text scaling as the button variant to a text view, with an extra
 * 0.8 factor; the raw textSize attribute must end in dp or dip, or construction from XML throws.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import j.AppCompatTextView;

public class AutoScaleTextView extends AppCompatTextView
{

	public AutoScaleTextView(Context context)
	{
		super(context);
	}

	public final void applyTextScale(Context context, AttributeSet attrs)
	{
		// automatically scale the texts
		String att = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
		if (att == null || !(att.endsWith("dip") || att.endsWith("dp")))
			throw new RuntimeException("Auto scale text only works on dp unit:" + (att == null ? "null" : att));
		else
		{
			float textSize = Float.parseFloat(att.replace("dip", "").replace("dp", ""));
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// For 18dp on 1080 px at 480 dpi: 1080 / 480 / 3 * 0.8 = 0.6, so the text is set to
			// 10.8.
			float relativeScale = (float) metrics.widthPixels / metrics.densityDpi / 3.0f * 0.8f;
			relativeScale *= textSize;
			setTextSize(relativeScale);
		}

	}

	public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyTextScale(context, attrs);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyTextScale(context, attrs);
	}
}
