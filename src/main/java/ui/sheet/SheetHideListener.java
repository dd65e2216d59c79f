package ui.sheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Acts only at animation end, which on Android also follows a cancel.
 */
public class SheetHideListener extends AnimatorListenerAdapter {
    public final BottomSheetBehavior behavior;

    public SheetHideListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // moves the sheet to state 5 (hidden), then relayouts the sheet's view
        this.behavior.setStateInternal(5);
        // The relayout is skipped if viewRef or the object it holds is null.
        if (this.behavior.viewRef != null && this.behavior.viewRef.get() != null) {
            ((View) this.behavior.viewRef.get()).requestLayout();
        }
    }
}
