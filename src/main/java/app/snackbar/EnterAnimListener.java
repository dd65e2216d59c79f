/*
 * Drives the entry fade of a snackbar's content. When the bar's animation starts, the message and
 * a visible action view fade from transparent to opaque. When it ends, the bar is told it is
 * shown.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class EnterAnimListener extends AnimatorListenerAdapter {
  public final BaseTransientBottomBar bar;
  public EnterAnimListener(BaseTransientBottomBar bar) { super(); this.bar = bar; }

  @Override
  public final void onAnimationEnd(Animator animator) 
  {
    this.bar.onViewShown();
  }

  @Override
  public final void onAnimationStart(Animator animator) 
  {
    BaseTransientBottomBar bar = this.bar;
    int totalDuration = bar.animationSlideDuration;
    int showDuration = bar.animationFadeInDuration;
    SnackbarContentLayout layout = (SnackbarContentLayout) bar.contentViewCallback;
    layout.messageView.setAlpha(0.0f);
    ViewPropertyAnimator alphaAnimator = layout.messageView.animate().alpha(1.0f);
    long duration = showDuration;
    TimeInterpolator interpolator = layout.contentInterpolator;
    // The fade starts late so that it finishes with the slide: a 250 ms slide and a 150 ms fade-in
    // give a 100 ms delay. A fade-in longer than the slide yields a negative delay, which
    // ViewPropertyAnimator rejects.
    long startDelay = totalDuration - showDuration;
    alphaAnimator.setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay).start();
    // The second view fades only while it is VISIBLE. A hidden view keeps its alpha.
    if (layout.actionView.getVisibility() == View.VISIBLE) {
      layout.actionView.setAlpha(0.0f);
      layout.actionView.animate().alpha(1.0f).setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay).start();
    }
  }

}
