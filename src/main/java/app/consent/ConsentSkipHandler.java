package app.consent;

import D1.ConsentInformationImpl;
import android.app.Activity;
import trace.Tracer;

/**
 * Handles a failed consent information update.
 * Updates the consent flags, initializes ads if they may be requested,
 * and notifies the caller with whether ad requests can be made.
 */
public class ConsentSkipHandler implements s2.OnConsentInfoUpdateFailureListener {
    public final ConsentResultListener callback;
    public final Activity activity;
    public final s2.ConsentInformation consentInfo;

    public ConsentSkipHandler(s2.ConsentInformation consentInfo, Activity activity, ConsentResultListener callback) {
        this.consentInfo = consentInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateFailure() {
        ConsentManager.inProgress = false;

        Tracer.mark();

        ConsentInformationImpl consentInformation = (ConsentInformationImpl) consentInfo;
        ConsentManager.canRequestAds = consentInformation.canRequestAds();
        ConsentManager.formRequired = consentInformation.getPrivacyOptionsRequirementStatus() == config.Requirement.REQUIRED;

        if (ConsentManager.canRequestAds)
            MobileAdsStarter.initializeAds(activity);

        callback.onConsentResult(ConsentManager.canRequestAds);
        ConsentManager.completed = true;
    }
}
