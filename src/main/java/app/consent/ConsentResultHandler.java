package app.consent;

import D1.P0_2;
import trace.Tracer;

/**
 * Called when the consent form flow finishes. Updates the static consent
 * flags, initializes ads if they may be requested, and notifies the
 * original caller via the {@link ConsentResultListener}.
 */
public class ConsentResultHandler implements s2.b_2 {
    public final ConsentFlow proceed;

    public ConsentResultHandler(ConsentFlow proceed) {this.proceed = proceed;}

    @Override
    public final void a() {
        ConsentManager.inProgress = false;

        Tracer.mark();

        ConsentFlow flow = proceed;
        P0_2 consentInformation = (P0_2) flow.consentInfo;
        ConsentManager.canRequestAds = consentInformation.a();
        ConsentManager.formRequired = consentInformation.b() == config.Requirement.REQUIRED;

        if (ConsentManager.canRequestAds)
            MobileAdsStarter.initializeAds(flow.activity);

        flow.callback.onConsentResult(ConsentManager.canRequestAds);
        ConsentManager.completed = true;
    }
}
