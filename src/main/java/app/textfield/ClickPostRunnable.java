package app.textfield;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Runnable that clicks a view of the layout and jumps its drawables to their current state.
 */
public class ClickPostRunnable implements Runnable {
  public final TextInputLayout layout;

  public ClickPostRunnable(TextInputLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void run() {
    View iconView = layout.endLayout.endIconView;
    // Jumping after the click skips the drawable state-change animation the click would otherwise
    // show.
    iconView.performClick();
    iconView.jumpDrawablesToCurrentState();
  }
}
