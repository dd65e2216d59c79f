package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import themed.ThemeOverlayContext;

/**
 * Wraps a widget's context in a {@link ThemeOverlayContext} when its
 * attributes ask for a theme overlay.
 */
public class ThemeWrapper {

    /**
     * Index order matters: the code reads slot 0 as android:theme and slot 1 as the second
     * attribute.
     */
    public static final int[] THEME_ATTRS = {
        android.R.attr.theme,
        2130969638,
    };

    public static final int[] STYLE_ATTRS = { 2130969309 };

    private ThemeWrapper() { }

    /**
     * Creates a {@link ThemeOverlayContext} when {@code attrs} specify a
     * theme overlay that {@code context} does not already carry.
     *
     * @return the original {@code context} when no overlay applies,
     *         or a {@link ThemeOverlayContext}; never {@code null}
     */
    public static Context wrapWithTheme(Context context,
                                        AttributeSet attrs,
                                        int defStyleAttr,
                                        int defStyleRes) {

        final TypedArray styleTa = context.obtainStyledAttributes(
            attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        // A result of 0 means the attributes name no overlay, and the context is then returned
        // unchanged.
        final int themeId = styleTa.getResourceId(0, 0);
        styleTa.recycle();

        final int expectedRes = context instanceof ThemeOverlayContext
            ? ((ThemeOverlayContext) context).themeResId : 0;
        // A context that already carries the same overlay is not wrapped again. A plain context
        // counts as 0, which only matches when no overlay is named.
        final boolean isExpected = expectedRes == themeId;

        if (themeId != 0 && !isExpected) {
            final ThemeOverlayContext ctx = new ThemeOverlayContext(context, themeId);

            final TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            final int possibleThemeResId = ta.getResourceId(0, 0);
            final int possibleInstanceOverrideId = ta.getResourceId(1, 0);
            ta.recycle();

            // android:theme takes precedence over the second attribute. Applying it with
            // force=true lets it override values the overlay already set.
            int themeResId = possibleThemeResId != 0 ? possibleThemeResId : possibleInstanceOverrideId;
            if (themeResId != 0)
                ctx.getTheme().applyStyle(themeResId, true);

            return ctx;
        }

        return context;
    }
}
