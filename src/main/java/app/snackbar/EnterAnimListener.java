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
    this.bar.c();
  }

  @Override
  public final void onAnimationStart(Animator animator) 
  {
    BaseTransientBottomBar bar = this.bar;
    int totalDuration = bar.c;
    int showDuration = bar.a;
    SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
    // Alpha is reset to 0 first so the fade always starts fully transparent, whatever an earlier
    // animation left behind.
    layout.c.setAlpha(0.0f);
    ViewPropertyAnimator alphaAnimator = layout.c.animate().alpha(1.0f);
    long duration = showDuration;
    TimeInterpolator interpolator = layout.e;
    // The delay makes the fade finish with the whole enter animation. For example, a total of 250
    // ms and a show of 180 ms gives a 70 ms delay.
    long startDelay = totalDuration - showDuration;
    alphaAnimator.setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay).start();
    // The second view fades only while it is VISIBLE. A hidden view keeps its alpha.
    if (layout.d.getVisibility() == View.VISIBLE) {
      layout.d.setAlpha(0.0f);
      layout.d.animate().alpha(1.0f).setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay).start();
    }
  }

}
