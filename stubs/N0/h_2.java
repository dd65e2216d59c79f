// Stand-in for the ads SDK's AdSize: a banner size in dp.
package N0;

import android.content.Context;

public class h_2 {
    // The standard banner.
    public static final h_2 i = new h_2(320, 50);
    // The fixed size used when the screen cannot be measured.
    public static final h_2 q = new h_2(320, 50);

    public final int a;
    public final int b;
    // Set for a size worked out from the screen.
    public boolean d;

    public h_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    // The height in pixels on the context's screen.
    public int a(Context context) {
        return Math.round(b * context.getResources().getDisplayMetrics().density);
    }
}
