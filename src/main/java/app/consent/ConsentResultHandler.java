package app.consent;

import D1.ConsentInformationImpl;
import trace.Tracer;

/**
 * Called when the consent form flow finishes. Updates the static consent
 * flags, initializes ads if they may be requested, and notifies the
 * original caller via the {@link ConsentResultListener}.
 */
public class ConsentResultHandler implements s2.OnConsentFormDismissedListener {
    public final ConsentFlow flow;

    public ConsentResultHandler(ConsentFlow flow) {this.flow = flow;}

    @Override
    public final void onConsentFormDismissed() {
        ConsentManager.inProgress = false;

        Tracer.mark();

        ConsentInformationImpl consentInformation = (ConsentInformationImpl) flow.consentInfo;
        ConsentManager.canRequestAds = consentInformation.canRequestAds();
        ConsentManager.formRequired = consentInformation.getPrivacyOptionsRequirementStatus() == config.Requirement.REQUIRED;

        if (ConsentManager.canRequestAds)
            MobileAdsStarter.initializeAds(flow.activity);

        flow.callback.onConsentResult(ConsentManager.canRequestAds);
        ConsentManager.completed = true;
    }
}
