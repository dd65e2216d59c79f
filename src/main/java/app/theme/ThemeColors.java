package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import attrs.ThemeResolver;
import compat.ContextUtils;
import graphics.ColorMath;

public class ThemeColors {
    private ThemeColors(){}

    /**
     * Attempts to resolve the specified attribute in the theme, to an integer.
     * If the attribute exists and has a resource which is a Color then the
     * color value will be looked up and returned.
     *
     * @param context           context with the current theme
     * @param themeAttribute    themed attribute
     * @param defaultColorValue color to be returned if attribute resolution fails
     * @return color or default color value
     */
    public static int resolveThemeInt(Context context, int themeAttribute, int defaultColorValue) {
        // A null result from the resolver falls through to the default value.
        TypedValue typedValue = ThemeResolver.resolveAttr(context, themeAttribute);
        Integer color = null;
        if (typedValue != null) {
            // A non-zero resource id means the value points at a color resource; otherwise data
            // holds the color inline.
            if (typedValue.resourceId != 0) {
                // If the lookup yields null, the default value is returned instead.
                color = ContextUtils.Colors.getColor(context, typedValue.resourceId);
            } else {
                color = typedValue.data;
            }
        }

        if (color != null) {
            return color;
        } else {
            return defaultColorValue;
        }
    }

    public static int resolveViewAttr(View view, int themeAttribute) {
        Context context = view.getContext();

        TypedValue tv = ThemeResolver.resolveAttrFor(themeAttribute, view.getContext(), view.getClass().getCanonicalName());
        // Uses the same resource-id-or-inline rule as resolveThemeInt, but resolves against the
        // view's class name and has no default value.
        return tv.resourceId != 0 ? ContextUtils.Colors.getColor(context, tv.resourceId) : tv.data;
    }

    /**
     * Test if the given color corresponds to a light color. A light color is defined as having a
     * relative luminance of more than half; a color value of zero is never light.
     */
    public static boolean isLightColor(int color) {
        // Zero is never light; for any other color the alpha channel is ignored.
        if (color != 0) {
            // One three-element buffer per thread, so concurrent callers never write the same
            // array.
            ThreadLocal<double[]> buffer = ColorMath.XYZ_BUFFER;
            double[] xyz = buffer.get();
            if (xyz == null) {
                xyz = new double[3];
                buffer.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }

            // linearize the sRGB components
            double r = red / 255.0;
            // This is the sRGB linearization. For example, 128/255 = 0.502 gives
            // ((0.502+0.055)/1.055)^2.4 ≈ 0.216.
            r = r < 0.04045 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
            double g = green / 255.0;
            g = g < 0.04045 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
            double b = blue / 255.0;
            b = b < 0.04045 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);

            // convert to CIE XYZ; Y is the relative luminance
            xyz[0] = (r * 0.4124 + g * 0.3576 + b * 0.1805) * 100.0;
            // The Y weights sum to 1, so white gives 100. A grey needs each component at about 188
            // or higher to pass 50; grey 128 gives about 21.6.
            xyz[1] = (r * 0.2126 + g * 0.7152 + b * 0.0722) * 100.0;
            xyz[2] = (r * 0.0193 + g * 0.1192 + b * 0.9505) * 100.0;

            // Only the Y component decides the result.
            if (xyz[1] / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales the alpha of baseColor by the given factor and composites the result over color.
     * @param factor multiplier for the alpha channel of baseColor
     * @param color background color
     * @param baseColor color to lay over the background
     * @return the composited color
     */
    public static int withAlpha(float factor, int color, int baseColor) {
        // With a base alpha of 200 and factor 0.5, the alpha becomes 100 before compositing over
        // color.
        int alpha = Math.round(Color.alpha(baseColor) * factor);
        return ColorMath.compositeColors(ColorMath.setAlphaComponent(baseColor, alpha), color);
    }
}
