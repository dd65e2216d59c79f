// Stand-in for Material's BottomSheetBehavior, with the members ui/sheet calls: the sheet view, the
// background, the inset fields, the inset flags, setStateInternal(state) (set the state),
// setState(state) (ask for a state), startSettling(view, state, releasing) (settle into it) and
// updatePeekHeight().
// States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

import shape.ShapeDrawable;
import ui.sheet.SheetSettleRunnable;

public class BottomSheetBehavior {
    public WeakReference<View> viewRef;
    public ShapeDrawable materialShapeDrawable;
    /** Bottom of the ime/gesture insets, system-window bottom inset, top inset. */
    public int gestureInsetBottom;
    public int insetBottom;
    public int insetTop;
    /** Padding bottom/left/right and margin left/right/top follow the insets. */
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public int state = 4;

    public void setStateInternal(int state) {
        this.state = state;
    }

    public void setState(int state) {
        // Accepts any state, unlike Material, which throws for dragging or settling and ignores
        // hidden when the sheet cannot hide.
        if (state == this.state) {
            return;
        }
        View view = viewRef != null ? viewRef.get() : null;
        if (view == null) {
            setStateInternal(state);
        } else if (view.getParent() != null && view.getParent().isLayoutRequested() && view.isAttachedToWindow()) {
            // settle once the pending layout has placed the sheet
            view.post(new SheetSettleRunnable(this, view, state));
        } else {
            startSettling(view, state, false);
        }
    }

    public void startSettling(View view, int state, boolean releasing) {
        // Jumps straight to the state and relays out, with no drag-helper animation or settling
        // state, unlike Material.
        setStateInternal(state);
        view.requestLayout();
    }

    public void updatePeekHeight() {
        View view = viewRef != null ? viewRef.get() : null;
        // a collapsed sheet moves to its new peek height
        if (view != null && state == 4) {
            view.requestLayout();
        }
    }
}
