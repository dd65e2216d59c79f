/*
 * Computes an adaptive banner size from the screen and window widths in dp and sizes the layout
 * around the banner. BannerLoader calls adSize() when it builds a new ad view and adds that view
 * to container. adjustHeight() recomputes the size to set the frame height and the top margin of
 * the view below. BannerLoader and BannerAdListener also read and write the loaded and loading
 * flags.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import nl.veltabex.pacf.R;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.ScreenSizeHelper;

import trace.Tracer;

/**
 * Holds a banner ad view inside a container and computes its size
 * and the layout around it.
 */
public class BannerContainer {
    /**
     * Set by BannerAdListener when a load succeeds; cleared when a new load starts or a load
     * fails.
     */
    public boolean loaded = false;
    public boolean loading = false;
    public final Activity activity;
    public FrameLayout container = null;
    /**
     * Null until BannerLoader creates one, and reset to null on load failure so the next run
     * builds a new view.
     */
    public ads.BannerAd adView;

    public BannerContainer(Activity activity, int containerId) {
        this.activity = activity;

        this.container = (FrameLayout) activity.findViewById(containerId);
    }

    public final AdSize adSize() {
        Activity activity = this.activity;
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int windowWidth = displayMetrics.widthPixels;
        int windowHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = activity.getWindowManager();

            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            windowWidth = bounds.width();
        }
        Tracer.mark();
        AdSize bannerSize = null;

        float density = displayMetrics.density;
        int adWidth = (int) (displayMetrics.widthPixels / density);
        // adWidth is the smaller of the display and window widths in dp, truncated; for example,
        // 1080 px at density 3.0 gives 360.
        adWidth = Math.min(adWidth, (int) (windowWidth / density));

        Tracer.mark();
        AdSize size = AdSize.BANNER;
        ScreenSizeHelper cfg = Y0.AdSingletons.screenSizeHelper;
        // Uses the application context, or the activity itself when that is null.
        Context adContext = activity.getApplicationContext() == null ? activity : activity.getApplicationContext();
        Resources resources = adContext.getResources();
        int adSizeValue = -1;
        if (resources != null)
        {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null)
            {
                Configuration config = resources.getConfiguration();
                if (config != null)
                {
                    // In landscape the dp height is used, otherwise the dp width.
                    windowHeight = Configuration.ORIENTATION_LANDSCAPE;

                    switch (windowHeight == config.orientation ? 1 : 0)
                    {
                        case 1:
                            adSizeValue = Math.round(metrics.heightPixels / metrics.density);
                            break;
                        case 0:
                            adSizeValue = Math.round(metrics.widthPixels / metrics.density);
                            break;
                    }
                }
            }
        }

        // adSizeValue stays -1 when resources, metrics or configuration are missing, which selects
        // AdSize.FALLBACK.
        switch (adSizeValue == -1 ? 1 : 0)
        {
            case 1:
                bannerSize = AdSize.FALLBACK;
                break;
            case 0:
                // The maximum height is 15% of the screen's dp length, capped at 90; for example,
                // 360 dp gives round(54) = 54.
                windowHeight = Math.round(adSizeValue * 0.15F);
                windowHeight = Math.min(90, windowHeight);
                // Height comes from width tiers: adWidth 360 falls to the last case, round(50 *
                // 360 / 320) = 56; adWidth 800 gives round(90 * 800 / 728) = 99.
                if (adWidth > 655) adSizeValue = Math.round(90.0f * (adWidth / 728f));
                else if (adWidth > 632) adSizeValue = 81;
                else if (adWidth > 526) adSizeValue = Math.round(60.0f * (adWidth / 468f));
                else if (adWidth > 432) adSizeValue = 68;
                else adSizeValue = Math.round(50.0f * (adWidth / 320f));

                // Continuing the 360 example, min(56, 54) = 54 and max(54, 50) = 54, so the size
                // is 360 x 54 dp; a cap below 50 is overridden by the floor of 50.
                adSizeValue = Math.min(adSizeValue, windowHeight);
                adSizeValue = Math.max(adSizeValue, 50);
                bannerSize = new AdSize(adWidth, adSizeValue);
                break;
        }
        bannerSize.adaptive = true;
        Tracer.mark();

        bannerSize.getHeightInPixels(activity);
        Tracer.mark();

        return bannerSize;
    }

    public final void adjustHeight() {
        // Banner height in dp
        float adsHeightDp = adSize().height;
        // Convert to pixels
        int adsHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adsHeightDp, activity.getResources().getDisplayMetrics());

        // Update bannerFrame height + padding 4
        FrameLayout bannerFrame = (FrameLayout) activity.findViewById(R.id.bannerFrame);

        // The frame height is the banner height in px plus 4; for example, 54 dp at density 2.0
        // gives 108 + 4 = 112 px.
        ViewGroup.LayoutParams params = bannerFrame.getLayoutParams();
        params.height = adsHeightPx + 4;
        bannerFrame.setLayoutParams(params);
        bannerFrame.requestLayout();

        // Update bannerMargin top margin so it sits right below the frame
        LinearLayout bannerMargin = (LinearLayout) activity.findViewById(R.id.bannerMargin);
        ViewGroup.LayoutParams marginParams = bannerMargin.getLayoutParams();

        // The margin only changes when the layout params support margins; otherwise the view below
        // is left as is.
        if (marginParams instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) marginParams;

            mlp.topMargin = adsHeightPx + 4;
                bannerMargin.requestLayout();
        }
    }
}
