/*
 * Drives the exit fade of a snackbar's content. When the bar's animation starts, the message and a
 * visible action view fade from opaque to transparent over the fade-out duration. When it ends,
 * the bar is told it is hidden.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class ExitAnimListener extends AnimatorListenerAdapter {
  public final BaseTransientBottomBar bar;
  public ExitAnimListener(BaseTransientBottomBar bar, int n) { super(); this.bar = bar; }

  @Override
  public final void onAnimationEnd(Animator animator) 
  {
    this.bar.onViewHidden();
  }

  @Override
  public final void onAnimationStart(Animator animator) 
  {
    BaseTransientBottomBar bar = this.bar;
    int hideDuration = bar.animationFadeOutDuration;
    SnackbarContentLayout layout = (SnackbarContentLayout) bar.contentViewCallback;
    // Alpha is reset to 1 first, so the fade starts from fully opaque even if an earlier fade was
    // cut short.
    layout.messageView.setAlpha(1.0f);
    ViewPropertyAnimator alphaAnimator = layout.messageView.animate().alpha(0.0f);
    long duration = hideDuration;
    TimeInterpolator interpolator = layout.contentInterpolator;
    // Unlike the entry fade, the fade-out starts at once, with no delay.
    long startDelay = 0L;
    alphaAnimator.setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay).start();
    // Only a VISIBLE second view is faded out. A hidden one is left untouched.
    if (layout.actionView.getVisibility() == View.VISIBLE) {
      layout.actionView.setAlpha(1.0f);
      layout.actionView.animate().alpha(0.0f).setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay).start();
    }
  }

}
