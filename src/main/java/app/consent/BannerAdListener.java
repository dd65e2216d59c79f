package app.consent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import trace.Tracer;

/**
 * Listener for one BannerLoader. Failure and success both clear the loading flag and run the
 * fallback. A failure also drops the ad view, so the loader's next run loads a new one.
 */
public class BannerAdListener extends AdListener {
    public final BannerLoader loader;
    public BannerAdListener(BannerLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error)
    {
        BannerLoader loader = this.loader;
        BannerContainer banner = loader.banner;

        banner.loaded = false;
        banner.loading = false;
        banner.adView = null;

        // Both branches trace the same way, so the text check does not change the outcome.
        boolean timeout = error.toString().contains("Error while connecting");

        if (timeout)
        {
            error.toString();
            Tracer.mark();
        }
        else
        {
            error.toString();
            Tracer.mark();
        }

        loader.fallback.run();

    }

    @Override
    public final void onAdLoaded() {
        Tracer.mark();

        BannerLoader loader = this.loader;

        BannerContainer banner = loader.banner;
        // A result is ignored when no load is pending or one has already succeeded.
        if (!banner.loading || banner.loaded) return;

        long elapsed = System.currentTimeMillis();

        banner = loader.banner;
        banner.loaded = true;
        banner.loading = false;

        loader.fallback.run();
    }
}
