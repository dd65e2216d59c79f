// Stand-in for Material's FloatingActionButtonImpl: the state the LollipopFabImpl variant works on,
// the state sets its elevation animator uses, and the padding, tint and ripple colour it falls back
// to.
package app.fab.ripple;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import shadow.ShadowConfig;
import shape.ShapeDrawable;
import shape.ShapeState;

public abstract class FabImpl {
    public static final TimeInterpolator MOTION_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] HOVERED_FOCUSED_STATE = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] HOVERED_STATE = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] RESTING_STATE = {android.R.attr.state_enabled};
    public static final int[] DEFAULT_STATE = {};

    public final FloatingActionButton view;
    public final ShadowConfig shadowViewDelegate;
    public ShapeState shapeState = new ShapeState();
    /** Pad a button smaller than maxImageSize (the minimum touch target) up to it. */
    public boolean paddingEnabled;
    public int maxImageSize;
    public ShapeDrawable shapeDrawable;
    public BorderDrawable borderDrawable;
    public Drawable rippleDrawable;
    public Drawable buttonBackground;

    public FabImpl(FloatingActionButton view, ShadowConfig shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    public abstract ShapeDrawable createContentDrawable();

    public abstract float getElevation();

    public abstract void onAttachedToWindow();

    public abstract void onDetachedFromWindow();

    public abstract void updateBackground(ColorStateList tint, PorterDuff.Mode mode, ColorStateList rippleColor, int strokeWidth);

    public abstract void onCompatPaddingChanged();

    public abstract void onStateChanged(int[] state);

    public abstract void setElevations(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    public abstract boolean shouldAddPadding();

    /** Room for the shadow: the elevation, rounded up, on every side. */
    public void getPadding(Rect rect) {
        // Only the elevation counts here, and paddingEnabled is not read. Material adds the
        // pressed translation Z, scales the vertical padding and pads up to the minimum touch
        // target.
        int padding = (int) Math.ceil(getElevation());
        rect.set(padding, padding, padding, padding);
    }

    public final void updatePadding() {
        Rect rect = new Rect();
        getPadding(rect);
        // The padding goes on the view itself, unlike Material, which passes it to the shadow view
        // delegate.
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setBackgroundTintList(ColorStateList tint) {
        // Only the shape drawable is tinted. Material also gives the tint to the border drawable.
        if (shapeDrawable != null) {
            shapeDrawable.setTintList(tint);
        }
    }

    public void setRippleColor(ColorStateList rippleColor) {
        if (rippleDrawable != null) {
            rippleDrawable.setTintList(ripple.ColorUtils.sanitize(rippleColor));
        }
    }
}
