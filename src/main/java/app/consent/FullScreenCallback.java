/*
 * Reacts to an interstitial's full-screen events. Dismissal and a failed show both release the ad,
 * return the holder to IDLE and run holder.onDismissed, which must be set.
 */
package app.consent;

import com.google.android.gms.ads.FullScreenContentCallback;
import trace.Tracer;

public class FullScreenCallback extends FullScreenContentCallback {
    public final AdHolder holder;
    public FullScreenCallback(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked()
    {
        Tracer.mark();
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Tracer.mark();

        AdHolder holder = this.holder;
        holder.ad = null;

        // IDLE is set before onDismissed runs, so an AdLoadTask started from it passes its state
        // check.
        holder.setState(AdHolder.AdState.IDLE);
        holder.onDismissed.run();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        Tracer.mark();

        AdHolder holder = this.holder;
        holder.ad = null;

        holder.setState(AdHolder.AdState.IDLE);
        holder.onDismissed.run();
    }

    @Override
    public final void onAdImpression()
    {
        Tracer.mark();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Tracer.mark();
    }
}
