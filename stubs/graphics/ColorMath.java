// Stand-in for androidx.core's ColorUtils: colour compositing, alpha, and the per-thread XYZ buffer.
package graphics;

import android.graphics.Color;

public final class ColorMath {
    public static final ThreadLocal<double[]> XYZ_BUFFER = new ThreadLocal<>();

    private ColorMath() {
    }

    /** foreground laid over background (source over). */
    public static int compositeColors(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = 0xFF - (0xFF - ba) * (0xFF - fa) / 0xFF;
        return Color.argb(a,
            over(Color.red(foreground), fa, Color.red(background), ba, a),
            over(Color.green(foreground), fa, Color.green(background), ba, a),
            over(Color.blue(foreground), fa, Color.blue(background), ba, a));
    }

    private static int over(int fc, int fa, int bc, int ba, int a) {
        if (a == 0) {
            return 0;
        }
        return (0xFF * fc * fa + bc * ba * (0xFF - fa)) / (a * 0xFF);
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
