/*
 * Keeps a view visually still when a window inset animation moves it, then lets it glide to its
 * new place. onPrepare records the screen Y before the change, onStart offsets the view back to
 * that Y, onProgress shrinks the offset as the animation advances, and onEnd clears it.
 */
package ui.sheet;

import anim.AnimationMath;

import compat.InsetsAnimation;
import compat.WindowInsetsWrapper;

import android.view.View;

import java.util.List;

public class SheetInsetsAnimationCallback extends InsetsAnimation.Callback {
    public final View view;
    public final int[] screenLocation = new int[2];
    public int initialScreenY;
    public int translationY;

    public SheetInsetsAnimationCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final InsetsAnimation.Bounds onStart(InsetsAnimation.Bounds bounds) {
        this.view.getLocationOnScreen(this.screenLocation);
        // For example, a recorded Y of 1500 and a new Y of 1000 give a translation of 500, so the
        // view still appears at 1500.
        this.translationY = this.initialScreenY - this.screenLocation[1];
        this.view.setTranslationY(this.translationY);
        return bounds;
    }

    @Override
    public final WindowInsetsWrapper onProgress(WindowInsetsWrapper insets, List runningAnimations) {
        for (InsetsAnimation animation : (List<InsetsAnimation>) runningAnimations) {
            // Only the first running animation whose type mask has the 8 bit drives the
            // translation, and then the loop stops.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                float translationYFraction = AnimationMath.lerp(animation.impl.getFraction(), this.translationY, 0);
                this.view.setTranslationY(translationYFraction);
                break;
            }
        }
        return insets;
    }

    @Override
    public final void onPrepare() {
        this.view.getLocationOnScreen(this.screenLocation);
        this.initialScreenY = this.screenLocation[1];
    }

    @Override
    public final void onEnd() {
        this.view.setTranslationY(0.0F);
    }
}
