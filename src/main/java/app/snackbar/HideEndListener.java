package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Listens for an animation end only and then calls the bar's onViewShown(); the start callback is
 * left as the default.
 */
public class HideEndListener extends AnimatorListenerAdapter {
  public final BaseTransientBottomBar bar;
  public HideEndListener(BaseTransientBottomBar bar) {
    super();
    this.bar = bar;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    this.bar.onViewShown();
  }
}
