// Stand-in for Material's MaterialShapeDrawable: fills its shape with the tint colour for its state.
// initialize(Context) takes the display density for the corner size; setAnimatedValue(f) scales
// the corners (0 square, 1 as the state says).
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShapeDrawable extends Drawable {
    private final ShapeState state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList tint;
    private float density = 1f;
    private float interpolation = 1f;

    public ShapeDrawable(ShapeState state) {
        this.state = state != null ? state : new ShapeState();
    }

    public void initialize(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        invalidateSelf();
    }

    public void setAnimatedValue(float value) {
        if (interpolation != value) {
            interpolation = value;
            invalidateSelf();
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        invalidateSelf();
    }

    /**
     * This stub draws only a filled rounded rectangle, while MaterialShapeDrawable also draws a
     * stroke and shadow and supports cut corners.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int color = tint != null ? tint.getColorForState(getState(), tint.getDefaultColor()) : Color.WHITE;
        paint.setColor(color);
        RectF rect = new RectF(b);
        float full = Math.min(b.width(), b.height()) / 2f;
        float radius = state.cornerSizeDp < 0 ? full : Math.min(full, state.cornerSizeDp * density);
        radius *= interpolation;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        invalidateSelf();
        return tint != null && tint.isStateful();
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
        return PixelFormat.TRANSLUCENT;
    }
}
