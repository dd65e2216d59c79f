package app.consent;

import D1.P0_2;
import D1.Z0_2;
import D1.a1_2;
import android.app.Activity;
import trace.Tracer;

/**
 * Static consent manager only one consent form flow
 * should run at a time.
 */
public class ConsentManager {
    public static boolean completed = false, formRequired = true, canRequestAds;
    public static boolean inProgress = false;

    /**
     * Starts a consent information update. ConsentFlow runs on success and ConsentSkipHandler on
     * failure. A call made while inProgress is set is dropped, and its callback is not called.
     */
    public static void requestConsent(Activity baseActivity, ConsentResultListener callback, boolean forceForm) {
        // If already in progress let the existing callback handle it
        if (inProgress) return;

        // If already completed and not forcing a form consent is already known so return immediately
        if (completed && !forceForm) {
            callback.onConsentResult(canRequestAds);
            completed = true;
            return;
        }

        Tracer.mark();
        // Set before the update is queued, so a call made while it is pending is dropped.
        inProgress = true;

        P0_2 consentInfo = D1.a_2.a(baseActivity).b();

        config.Guard.Settings settings = new config.Guard.Settings();
        config.Guard guard = new config.Guard(settings, null);

        // Called when the consent information update succeeds
        ConsentFlow flow = new ConsentFlow(consentInfo, baseActivity, callback, forceForm);

        // Called when the consent information update fails
        ConsentSkipHandler skipAction = new ConsentSkipHandler(consentInfo, baseActivity, callback);

        // f is set under the d lock before the update is queued.
        synchronized (consentInfo.d) {
            consentInfo.f = true;
        }
        // Stored so a forced-form retry in ConsentFlow reuses the same guard.
        consentInfo.h = guard;

        a1_2 updater = consentInfo.b;

        Z0_2 update = new Z0_2(updater, baseActivity, guard, flow, skipAction);
        updater.c.execute(update);
    }
}
