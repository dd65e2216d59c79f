/*
 * Creates and loads one banner ad view into the container, or only runs the fallback when a view
 * already exists or a load is pending. BannerAdListener runs the same fallback when the load ends.
 */
package app.consent;

import android.widget.FrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import trace.Tracer;

public class BannerLoader implements Runnable {
    public final BannerContainer banner;
    public final Runnable fallback;

    public BannerLoader(BannerContainer banner, Runnable fallback) {
        this.banner = banner;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        BannerContainer banner = this.banner;
        ads.BannerAd adView = banner.adView;

        // A banner that loaded keeps its adView, so later runs only invoke the fallback until a
        // failure clears it.
        if (adView != null || banner.loading) {
            this.fallback.run();
            return;
        }
        banner.loading = true;
        banner.loaded = false;
        AdSize adSize = banner.adSize();
        FrameLayout container = this.banner.container;
        container.removeAllViews();

        this.banner.adView = new ads.BannerAd(this.banner.activity);
        this.banner.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        this.banner.adView.setAdSize(adSize);

        container.addView(this.banner.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);

        // Attached before loadAd so the listener receives the result.
        banner.adView.setAdListener(new BannerAdListener(this));

        banner.loading = true;
        banner.loaded = false;

        Tracer.mark();

        banner.adView.loadAd(request);
    }
}
