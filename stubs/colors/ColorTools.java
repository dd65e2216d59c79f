// Stand-in for the color helper of the AndroidX core library (ColorUtils.setAlphaComponent), which
// GlowDrawable calls under a name of its own.
package colors;

public class ColorTools {

    /** The color with its alpha replaced. */
    public static int withAlpha(int color, int alpha) {
        // No range check on alpha, unlike ColorUtils, which throws outside 0 to 255.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
