/*
 * Drives the layout's collapsing hint text from an animator. Each frame's animated value is
 * forwarded as the expansion fraction, so the animator must produce Float values or the cast
 * fails.
 */
package app.textfield;

import android.animation.ValueAnimator;

import com.google.android.material.textfield.TextInputLayout;

/**
 * {@link ValueAnimator.AnimatorUpdateListener} that passes each animated value on to the layout.
 */
public class CollapsingTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final TextInputLayout layout;

  public CollapsingTextUpdateListener(TextInputLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    layout.collapsingTextHelper.setExpansionFraction((Float) animation.getAnimatedValue());
  }
}
