/*
 * Applies incoming window insets to a bottom sheet's view and behavior. It stores the top inset on
 * the behavior, and the bottom inset when that flag is set. It adds insets to the view's initial
 * padding or to its margins according to the behavior's flags. It then asks the behavior to
 * recompute its peek height when bottom padding or state updating is enabled.
 */
package ui.sheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import compat.WindowInsetsWrapper;
import graphics.InsetValues;
import viewutil.InsetsApplyListener;
import viewutil.ViewHelper;

public class SheetInsetsListener implements InsetsApplyListener {
    public final BottomSheetBehavior behavior;
    public final boolean shouldUpdateState;

    public SheetInsetsListener(BottomSheetBehavior behavior, boolean shouldUpdateState) {
        this.behavior = behavior;
        this.shouldUpdateState = shouldUpdateState;
    }

    @Override
    public final WindowInsetsWrapper onApplyInsets(View child, WindowInsetsWrapper insets, ViewHelper.Padding initialPadding) {
        // Fetches insets for type masks 7 and 32. The first feeds padding, margins and insetTop,
        // and the second feeds only gestureInsetBottom.
        InsetValues systemInsets = insets.impl.getInsets(7);
        InsetValues imeInsets = insets.impl.getInsets(32);
        this.behavior.insetTop = systemInsets.top;
        boolean isLayoutRtl = ViewHelper.isLayoutRtl(child);
        int bottomPadding = child.getPaddingBottom();
        int leftPadding = child.getPaddingLeft();
        int rightPadding = child.getPaddingRight();
        if (this.behavior.paddingBottomSystemWindowInsets) {
            this.behavior.insetBottom = insets.getBottomInset();
            bottomPadding = initialPadding.bottom + this.behavior.insetBottom;
        }
        if (this.behavior.paddingLeftSystemWindowInsets) {
            // In right-to-left layouts the left edge is the end side. For example, with start 16,
            // end 8 and a left inset of 24, RTL gives 8 + 24 = 32.
            leftPadding = (isLayoutRtl ? initialPadding.end : initialPadding.start) + systemInsets.left;
        }
        if (this.behavior.paddingRightSystemWindowInsets) {
            rightPadding = (isLayoutRtl ? initialPadding.start : initialPadding.end) + systemInsets.right;
        }
        boolean marginChanged = false;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // Each margin is compared first, so setLayoutParams runs only when a margin actually
        // changed.
        if (this.behavior.marginLeftSystemWindowInsets && lp.leftMargin != systemInsets.left) {
            lp.leftMargin = systemInsets.left;
            marginChanged = true;
        }
        if (this.behavior.marginRightSystemWindowInsets && lp.rightMargin != systemInsets.right) {
            lp.rightMargin = systemInsets.right;
            marginChanged = true;
        }
        if (this.behavior.marginTopSystemWindowInsets) {
            if (lp.topMargin != systemInsets.top) {
                lp.topMargin = systemInsets.top;
                marginChanged = true;
            }
        }
        if (marginChanged) {
            child.setLayoutParams(lp);
        }
        // Top padding is kept as it is. Enabled sides start from initialPadding, so repeated calls
        // do not add insets twice.
        child.setPadding(leftPadding, child.getPaddingTop(), rightPadding, bottomPadding);
        if (this.shouldUpdateState) {
            this.behavior.gestureInsetBottom = imeInsets.bottom;
        }
        if (this.behavior.paddingBottomSystemWindowInsets || this.shouldUpdateState) {
            // This runs after insetBottom and gestureInsetBottom are stored, so the peek height
            // uses the new values.
            this.behavior.updatePeekHeight();
        }
        return insets;
    }
}
