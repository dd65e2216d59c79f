/*
 * Starts an interstitial load for the holder when consent allows ads and the holder is IDLE;
 * InterstitialLoadCallback then moves it to READY_TO_SHOW or back to IDLE.
 */
package app.consent;

import android.app.Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdLoadTask implements Runnable {
    public final AdHolder holder;
    public AdLoadTask(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        final AdHolder holder = this.holder;
        final Activity activity = holder.activity;


        synchronized (holder) {
            if (!ConsentManager.canRequestAds) {
                return;
            }

            // Any other state means a load is in flight or an ad is ready or showing, so no new
            // request is made.
            if (holder.state != AdHolder.AdState.IDLE) {
                return;
            }

            holder.activity = activity;

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = new AdRequest(builder);
            holder.setState(AdHolder.AdState.LOADING);

            InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", request,
                    new InterstitialLoadCallback(holder));


        }
    }
}
