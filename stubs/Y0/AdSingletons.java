// Stand-in for the ads SDK's client singletons holder: the screen-size helper.
package Y0;

import com.google.android.gms.internal.ads.ScreenSizeHelper;

public final class AdSingletons {
    public static final ScreenSizeHelper screenSizeHelper = new ScreenSizeHelper();

    private AdSingletons() {
    }
}
