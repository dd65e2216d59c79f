/*
 * Sizes button text from its dp textSize attribute in proportion to the screen width in inches,
 * once, when the button is inflated from XML; the context-only constructor leaves the size
 * unscaled and any other unit throws.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Button;

public class AutoScaleTextButton extends Button
{

	public AutoScaleTextButton(Context context)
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
			// For 18dp on 1080 px at 480 dpi: 1080 / 480 / 3 = 0.75, times 18 gives 13.5, passed
			// to setTextSize, which takes scaled pixels by default.
			float relativeScale = (float) metrics.widthPixels / metrics.densityDpi / 3.0f;
			relativeScale *= textSize;
			setTextSize(relativeScale);
		}

	}

	public AutoScaleTextButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyTextScale(context, attrs);
	}

	public AutoScaleTextButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyTextScale(context, attrs);
	}
}
