/*
 * Animator listener that swaps two views around a FAB transform, acting in only one callback
 * chosen by entering. An entering listener, at start, shows startView and makes endView fully
 * transparent and invisible. An exiting listener, at end, hides startView and makes endView opaque
 * and visible again.
 */
package fabtransition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabVisibilityListener extends AnimatorListenerAdapter {
    public final View endView;
    public final boolean entering;
    public final View startView;

    public FabVisibilityListener(FabTransformationBehavior behavior, boolean entering, View startView, View endView) {
        this.entering = entering;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.entering) {
            View startView = this.startView;
            // An invisible view keeps its layout space.
            startView.setVisibility(View.INVISIBLE);
            View endView = this.endView;
            // Alpha is set back to 1 because the entering path leaves endView at alpha 0.
            endView.setAlpha(1.0f);
            endView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.entering) {
            this.startView.setVisibility(View.VISIBLE);
            View endView = this.endView;
            endView.setAlpha(0.0f);
            endView.setVisibility(View.INVISIBLE);
        }
    }
}
