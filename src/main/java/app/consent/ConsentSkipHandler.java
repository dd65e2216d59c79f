package app.consent;

import D1.P0_2;
import android.app.Activity;
import trace.Tracer;

/**
 * Handles a failed consent information update.
 * Updates the consent flags, initializes ads if they may be requested,
 * and notifies the caller with whether ad requests can be made.
 */
public class ConsentSkipHandler implements s2.c_2 {
    public final ConsentResultListener callback;
    public final Activity activity;
    public final s2.f_2 consentInfo;

    public ConsentSkipHandler(s2.f_2 consentInfo, Activity activity, ConsentResultListener callback) {
        this.consentInfo = consentInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void a() {
        ConsentManager.inProgress = false;

        Tracer.mark();

        P0_2 consentInformation = (P0_2) consentInfo;
        ConsentManager.canRequestAds = consentInformation.a();
        ConsentManager.formRequired = consentInformation.b() == config.Requirement.REQUIRED;

        if (ConsentManager.canRequestAds)
            MobileAdsStarter.initializeAds(activity);

        callback.onConsentResult(ConsentManager.canRequestAds);
        ConsentManager.completed = true;
    }
}
