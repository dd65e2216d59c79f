// Stand-in for Material's ThemeEnforcement.obtainStyledAttributes: the view's styled attributes.
package themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemedAttributes {
    private ThemedAttributes() {
    }

    /**
     * This stub skips Material's theme check, which throws for themes that are not AppCompat or
     * Material.
     */
    public static TypedArray obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
