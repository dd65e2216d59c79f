/*
 * Holds the colors and paints for drawing a glow: updateColors turns one color into outer, middle
 * and inner variants and gives the fill paint the outer one, and static arrays set out four- and
 * three-stop gradient positions.
 */
package app.gradient;

import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorTools;

public class GlowDrawable {

    public static final int[] fourColors  = new int[4];
    public static final float[] fourPositions = { 0, 0, .5f, 1 };
    public static final int[] threeColors  = new int[3];
    public static final float[] threePositions = { 0, .5f, 1 };
    public int outerColor, middleColor, innerColor;
    public final Path path = new Path();
    public final Paint transparentPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint blurPaint;
    public final Paint shadowPaint;

    public final void updateColors(int color){
        // Calls withAlpha with 68, 20 and 0 on the same input, from outer to inner.
        outerColor = ColorTools.withAlpha(color, 68);
        middleColor = ColorTools.withAlpha(color, 20);
        innerColor = ColorTools.withAlpha(color, 0);
        fillPaint.setColor(outerColor);
    }

    /**
     * Defaults to opaque black.
     */
    public GlowDrawable(){
        this(0xFF000000);
    }

    public GlowDrawable(int color) {
        updateColors(color);
        transparentPaint.setColor(0x00000000);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        // Copies blurPaint, so it starts with the same dither flag and fill style.
        shadowPaint = new Paint(blurPaint);
    }
}
