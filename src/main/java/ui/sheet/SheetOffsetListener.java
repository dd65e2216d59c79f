/*
 * Forwards each animated value to the behavior's shape drawable, if one is set.
 */
package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetOffsetListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values; any other type throws a
        // ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        if (this.behavior.materialShapeDrawable != null) {
            this.behavior.materialShapeDrawable.setAnimatedValue(value);
        }
    }
}
