// Stand-in for Material's MaterialResources: colour lists from styled attributes, and whether the font
// is scaled up far enough for compact layouts.
package res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import widget.StyledAttributes;

public final class StyledResources {
    private StyledResources() {
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int id = attributes.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList list = context.getColorStateList(id);
                if (list != null) {
                    return list;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static ColorStateList getColorStateList(Context context, StyledAttributes attributes, int index) {
        return getColorStateList(context, attributes.typedArray, index);
    }

    /** True from a font scale of 1.3 up. */
    public static boolean useCompactLayout(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
