package app.consent;

import android.app.Activity;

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

            if (holder.state != AdHolder.AdState.IDLE) {
                return;
            }

            holder.activity = activity;

            N0.g_2.a_2 builder = new N0.g_2.a_2();
            N0.g_2 i = new N0.g_2(builder);
            holder.setState(AdHolder.AdState.LOADING);

            Z0.a_2.b(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", i,
                    new InterstitialLoadCallback(holder));


        }
    }
}
