// Stand-in for the ads SDK's screen-size helper (the type of Y0.AdSingletons.screenSizeHelper).
package com.google.android.gms.internal.ads;

public class ScreenSizeHelper {
}
