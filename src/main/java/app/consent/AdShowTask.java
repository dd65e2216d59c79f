/*
 * Shows the holder's loaded interstitial on its activity; holder.ad must be non-null.
 */
package app.consent;

public class AdShowTask implements Runnable {
    public final AdHolder holder;

    public AdShowTask(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        this.holder.ad.show(this.holder.activity);
    }
}
