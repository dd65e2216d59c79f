// Stand-in for the ads SDK's AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    // The standard banner.
    public static final AdSize BANNER = new AdSize(320, 50);
    // The fixed size used when the screen cannot be measured.
    public static final AdSize FALLBACK = new AdSize(320, 50);

    public final int width;
    public final int height;
    // Set for a size worked out from the screen.
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The height in pixels on the context's screen.
    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
