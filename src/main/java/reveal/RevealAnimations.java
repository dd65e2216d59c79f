/*
 * Builds a reveal animation from a Revealable's current reveal info to a given center and radius.
 * An ObjectAnimator drives the CIRCULAR_REVEAL property, while the platform circular reveal clips
 * the view over the same radius range, and both play together.
 */
package reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class RevealAnimations {
    private RevealAnimations() {
    }

    public static AnimatorSet createRevealAnimator(Revealable revealable, float cx, float cy, float initialRadius) {
        // With one value, the animator reads the start from the property's getter and animates
        // toward this end value.
        Animator revealInfoAnimator = ObjectAnimator.ofObject(revealable, RevealProperty.CIRCULAR_REVEAL, RevealInfoEvaluator.INSTANCE, new RevealInfo[]{new RevealInfo(cx, cy, initialRadius)});
        RevealInfo revealInfo = revealable.getRevealInfo();
        if (revealInfo == null) {
            // Thrown when no reveal info is set; the start radius comes from it.
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        // The center is truncated to whole pixels here, so 10.7 becomes 10; the radius runs from
        // the current value to initialRadius.
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) revealable, (int) cx, (int) cy, revealInfo.radius, initialRadius);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{revealInfoAnimator, circularReveal});
        return animatorSet;
    }
}
