// Stand-in for Material's text styleables: MaterialTextAppearance (1 android:lineHeight, 2 lineHeight)
// and MaterialTextView (0 android:textAppearance, 1 android:lineHeight, 2 lineHeight).
package L1;

import com.google.android.material.R;

public final class TextStyleables {
    public static final int[] MaterialTextAppearance = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int[] MaterialTextView = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};

    private TextStyleables() {
    }
}
