/*
 * Forwards a reveal animation's start and end to the Revealable's onRevealStart and onRevealEnd,
 * letting it react when the animation begins and ends.
 */
package reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final Revealable target;

    public RevealAnimatorListener(Revealable revealable) {
        this.target = revealable;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.target.onRevealStart();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.target.onRevealEnd();
    }
}
