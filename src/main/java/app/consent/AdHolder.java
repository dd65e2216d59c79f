package app.consent;

import android.app.Activity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.util.Objects;
import trace.Tracer;

/**
 * Holds the state of an interstitial ad: the loaded ad,
 * the activity it belongs to and its load state.
 */
public class AdHolder {
    /**
     * Changed only through setState. AdLoadTask checks it under the holder lock.
     */
    public AdState state = AdState.IDLE;

    public static final TimestampHolder shownAt = new TimestampHolder();
    public Activity activity;
    public Runnable onDismissed;
    public InterstitialAd ad = null;

    public AdHolder(Activity activity) {
        this.activity = activity;
    }

    public final void setState(AdState newState)
    {
        Objects.toString(state);
        Objects.toString(newState);
        Tracer.mark();

        state = newState;
    }

    public enum AdState
    {
        IDLE,
        LOADING,
        READY_TO_SHOW,
        SHOWING
    }
}
