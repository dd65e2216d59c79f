// Stand-in for androidx.core's OnApplyWindowInsetsListener: onApplyWindowInsets(view, insets) returns the insets left.
package K;

import android.view.View;

import compat.WindowInsetsWrapper;

public interface OnApplyWindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
