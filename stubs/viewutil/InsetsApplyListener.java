// Stand-in for Material's ViewUtils.OnApplyWindowInsetsListener: insets applied with the view's
// padding as it was before any insets.
package viewutil;

import android.view.View;

import compat.WindowInsetsWrapper;

public interface InsetsApplyListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets, ViewHelper.Padding initialPadding);
}
