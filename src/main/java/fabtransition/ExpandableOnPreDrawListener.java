/*
 * One-shot pre-draw hook: on the next draw pass it removes itself from the view's tree observer,
 * then replays the behavior's expanded state change for the anchor and view. It only replays if
 * the behavior's currentState still equals targetState, and it passes false as the last argument.
 * The anchor is cast both to View and to FloatingActionButton, so it must be both.
 */
package fabtransition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public class ExpandableOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final expandable.Anchor fab;
    public final int targetState;
    public final View view;

    public ExpandableOnPreDrawListener(ExpandableBehavior behavior, View view, int targetState, expandable.Anchor target) {
        this.behavior = behavior;
        this.view = view;
        this.targetState = targetState;
        this.fab = target;
    }

    @Override
    public final boolean onPreDraw() {
        View view = this.view;
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Only apply the change if the behavior is still in the state this listener was created for
        if (behavior.currentState == this.targetState) {
            behavior.onExpandedStateChange((View) fab, view, ((FloatingActionButton) fab).expandableWidgetHelper.expanded, false);
        }
        // Returning false cancels this draw pass, so the frame is drawn again after the state
        // change.
        return false;
    }
}
