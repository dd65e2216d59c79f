// Stand-in for Material's CheckableImageButton: an image button that a click checks and unchecks
// while it is checkable.
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Unlike Material's class, this stub has no setChecked or isChecked and does not save the checked
 * state.
 */
public class CheckableImageButton extends ImageButton {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checkable = true;
    private boolean checked;

    public CheckableImageButton(Context context) {
        super(context);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public boolean performClick() {
        if (checkable) {
            checked = !checked;
            refreshDrawableState();
        }
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!checked) {
            return super.onCreateDrawableState(extraSpace);
        }
        return mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), CHECKED_STATE);
    }
}
