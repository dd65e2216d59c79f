package app.coordinator;

import K.ViewCompat;
import K.OnApplyWindowInsetsListener;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import compat.WindowInsetsWrapper;

import java.util.Objects;
import java.util.WeakHashMap;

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
			boolean z;
			if (insets.getTopInset() > 0) {
				z = true;
			} else {
				z = false;
			}
			coordinator.drawStatusBarBackground = z;
			// Drawing is skipped only when insets.d() is zero or less and there is no background
			// to paint.
			coordinator.setWillNotDraw(!z && coordinator.getBackground() == null);
			WindowInsetsWrapper.Impl impl = insets.impl;
			if (!impl.isConsumed()) {
				int childCount = coordinator.getChildCount();
				for (int i = 0; i < childCount; i = i + 1) {
					View childAt = coordinator.getChildAt(i);
					WeakHashMap weakHashMap = ViewCompat.viewState;
					if (childAt.getFitsSystemWindows()
							&& ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).behavior != null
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
