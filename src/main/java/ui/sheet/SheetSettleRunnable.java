/*
 * Captures a behavior, a view and a target state, so that running it later asks the behavior to
 * settle that view toward the state with false as the third flag.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetSettleRunnable implements Runnable {
    public final BottomSheetBehavior behavior;
    public final View view;
    public final int targetState;

    public SheetSettleRunnable(BottomSheetBehavior behavior, View view, int targetState) {
        this.behavior = behavior;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        this.behavior.startSettling(this.view, this.targetState, false);
    }
}
