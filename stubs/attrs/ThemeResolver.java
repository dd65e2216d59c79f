// Stand-in for Material's MaterialAttributes: theme attribute look-ups.
package attrs;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeResolver {
    private ThemeResolver() {
    }

    /** The attribute's value in the context's theme, or null when the theme has none. */
    public static TypedValue resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** As resolveAttr, but a theme without the attribute is an error naming the view that needs it. */
    public static TypedValue resolveAttrFor(int attr, Context context, String viewName) {
        TypedValue value = resolveAttr(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(viewName + " needs the attribute 0x"
                + Integer.toHexString(attr) + " in the app theme.");
        }
        return value;
    }

    /** A boolean attribute of the theme, or defaultValue when the theme has none. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = resolveAttr(context, attr);
        return value != null && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
    }
}
