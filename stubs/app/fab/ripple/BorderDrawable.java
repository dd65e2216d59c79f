// Stand-in for Material's BorderDrawable: the button's stroke ring, shaded from the top colours to
// the end colours laid over the border tint colour; the shader is rebuilt when shaderDirty.
package app.fab.ripple;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import graphics.ColorMath;
import shape.ShapeState;

public class BorderDrawable extends Drawable {
    private final ShapeState shapeState;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int topOuterColor;
    public int topInnerColor;
    public int endInnerColor;
    public int endOuterColor;
    public float borderWidth;
    public boolean shaderDirty = true;
    public int borderTintColor;
    public ColorStateList borderTint;

    public BorderDrawable(ShapeState shapeState) {
        this.shapeState = shapeState;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (shaderDirty) {
            int[] colors = {
                ColorMath.compositeColors(topOuterColor, borderTintColor),
                ColorMath.compositeColors(topInnerColor, borderTintColor),
                ColorMath.compositeColors(endInnerColor, borderTintColor),
                ColorMath.compositeColors(endOuterColor, borderTintColor)};
            paint.setShader(new LinearGradient(0, b.top, 0, b.bottom, colors, null, Shader.TileMode.CLAMP));
            shaderDirty = false;
        }
        // This stub never sets the stroke width from borderWidth. Material strokes at borderWidth
        // scaled by about 4/3.
        float half = paint.getStrokeWidth() / 2f;
        RectF rect = new RectF(b);
        rect.inset(half, half);
        // Always an oval, unlike Material, which follows the shape appearance model's corners.
        canvas.drawOval(rect, paint);
    }

    @Override
    public boolean isStateful() {
        return borderTint != null && borderTint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (borderTint != null) {
            int color = borderTint.getColorForState(state, borderTintColor);
            if (color != borderTintColor) {
                borderTintColor = color;
                shaderDirty = true;
                invalidateSelf();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return borderWidth > 0 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
    }
}
