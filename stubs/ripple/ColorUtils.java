// Stand-in for Material's RippleUtils.sanitizeRippleDrawableColor: a ripple needs a colour list,
// so none becomes transparent.
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static ColorStateList sanitize(ColorStateList color) {
        return color != null ? color : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
