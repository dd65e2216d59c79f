// Stand-in for Material's R.styleable.MaterialCheckBox: 0 the button tint, 1 useMaterialThemeColors.
package styles;

import com.google.android.material.R;

public final class Styleables {
    public static final int[] materialCheckBox = {android.R.attr.buttonTint, R.attr.useMaterialThemeColors};

    private Styleables() {
    }
}
