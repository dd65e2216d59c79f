/*
 * Receives the result of the load started by AdLoadTask and updates the shared AdHolder.
 */
package app.consent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import trace.Tracer;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdHolder holder;
    public InterstitialLoadCallback(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error)
    {
        Tracer.mark();

        AdHolder holder = this.holder;

        TimestampHolder shownAt = AdHolder.shownAt;

        // Returning to IDLE on failure lets the next AdLoadTask run request a new ad.
        holder.setState(AdHolder.AdState.IDLE);
        holder.ad = null;
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        InterstitialAd ad = (InterstitialAd) loaded;
        AdHolder holder = this.holder;
        holder.ad = ad;

        Tracer.mark();
        // The full-screen callback is attached before READY_TO_SHOW is set, so it is in place
        // whenever the ad counts as ready.
        holder.ad.setFullScreenContentCallback(new FullScreenCallback(holder));

        holder.setState(AdHolder.AdState.READY_TO_SHOW);
    }
}
