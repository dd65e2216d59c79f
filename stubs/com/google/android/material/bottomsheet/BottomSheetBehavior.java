// Stand-in for Material's BottomSheetBehavior, with the members ui/sheet calls: the sheet view W,
// the background k, the inset fields o/x/y, the inset flags q/r/s/u/v/w, H(state) (set the state),
// G(state) (ask for a state), J(view, state, releasing) (settle into it) and N() (peek height).
// States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

import shape.ShapeDrawable;
import ui.sheet.SheetSettleRunnable;

public class BottomSheetBehavior {
    public WeakReference<View> W;
    public ShapeDrawable k;
    /** Bottom of the ime/gesture insets, system-window bottom inset, top inset. */
    public int o;
    public int x;
    public int y;
    /** Padding bottom/left/right and margin left/right/top follow the insets. */
    public boolean q;
    public boolean r;
    public boolean s;
    public boolean u;
    public boolean v;
    public boolean w;
    public int state = 4;

    public void H(int state) {
        this.state = state;
    }

    public void G(int state) {
        if (state == this.state) {
            return;
        }
        View view = W != null ? W.get() : null;
        if (view == null) {
            H(state);
        } else if (view.getParent() != null && view.getParent().isLayoutRequested() && view.isAttachedToWindow()) {
            // settle once the pending layout has placed the sheet
            view.post(new SheetSettleRunnable(this, view, state));
        } else {
            J(view, state, false);
        }
    }

    public void J(View view, int state, boolean releasing) {
        H(state);
        view.requestLayout();
    }

    public void N() {
        View view = W != null ? W.get() : null;
        // a collapsed sheet moves to its new peek height
        if (view != null && state == 4) {
            view.requestLayout();
        }
    }
}
