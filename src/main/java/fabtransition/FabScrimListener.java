/*
 * Animator listener for a scrim around a FAB transform. An entering listener makes the scrim
 * visible when the animation starts, and an exiting listener hides it when the animation ends, so
 * the scrim is visible for the whole animation either way.
 */
package fabtransition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationScrimBehavior;

public class FabScrimListener extends AnimatorListenerAdapter {
    public final boolean entering;
    public final View scrimView;

    public FabScrimListener(FabTransformationScrimBehavior behavior, boolean entering, View scrimView) {
        this.entering = entering;
        this.scrimView = scrimView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.entering) {
            this.scrimView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.entering) {
            this.scrimView.setVisibility(View.VISIBLE);
        }
    }
}
