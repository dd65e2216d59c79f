package app.coordinator;

import K.OnApplyWindowInsetsListener;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import compat.WindowInsetsWrapper;

import java.util.Objects;

/**
 * Stores changed window insets on a CoordinatorLayout and requests a new layout.
 */
public class InsetsListener implements OnApplyWindowInsetsListener {
	public final CoordinatorLayout layout;

	public InsetsListener(CoordinatorLayout coordinatorLayout) {
		this.layout = coordinatorLayout;
	}

	@Override
	public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
		CoordinatorLayout coordinator = this.layout;
		// Only changed insets are stored and trigger a relayout; equal insets are returned without
		// any work.
		if (!Objects.equals(coordinator.lastInsets, insets)) {
			coordinator.lastInsets = insets;
			boolean hasTopInset;
			if (insets.getTopInset() > 0) {
				hasTopInset = true;
			} else {
				hasTopInset = false;
			}
			coordinator.drawStatusBarBackground = hasTopInset;
			// Drawing is skipped only when the top inset is zero or less and there is no
			// background to paint.
			coordinator.setWillNotDraw(!hasTopInset && coordinator.getBackground() == null);
			WindowInsetsWrapper.Impl impl = insets.impl;
			if (!impl.isConsumed()) {
				int childCount = coordinator.getChildCount();
				for (int i = 0; i < childCount; i = i + 1) {
					View child = coordinator.getChildAt(i);
					if (child.getFitsSystemWindows()
							&& ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).behavior != null
							&& impl.isConsumed()) {
						break;
					}
				}
			}
			coordinator.requestLayout();
		}
		return insets;
	}
}
