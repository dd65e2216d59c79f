// Stand-in for androidx.core's OnApplyWindowInsetsListener: a(view, insets) returns the insets left.
package K;

import android.view.View;

import compat.WindowInsetsWrapper;

public interface w_2 {
    WindowInsetsWrapper a(View view, WindowInsetsWrapper insets);
}
