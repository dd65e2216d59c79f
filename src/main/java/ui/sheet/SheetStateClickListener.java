/*
 * A command that sets a fixed target state on the behavior each time it is performed; the view
 * argument is not used.
 */
package ui.sheet;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateClickListener implements ViewCommand {
    public final int targetState;
    public final BottomSheetBehavior behavior;

    public SheetStateClickListener(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view) {
        this.behavior.setState(this.targetState);
        // Always reports the command as handled.
        return true;
    }
}
