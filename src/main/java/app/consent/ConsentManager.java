package app.consent;

import D1.ConsentInformationImpl;
import D1.UpdateRequest;
import D1.ConsentInfoUpdater;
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

        ConsentInformationImpl consentInfo = D1.ConsentComponent.get(baseActivity).getConsentInformation();

        config.RequestParameters.Settings settings = new config.RequestParameters.Settings();
        config.RequestParameters parameters = new config.RequestParameters(settings, null);

        // Called when the consent information update succeeds
        ConsentFlow flow = new ConsentFlow(consentInfo, baseActivity, callback, forceForm);

        // Called when the consent information update fails
        ConsentSkipHandler skipAction = new ConsentSkipHandler(consentInfo, baseActivity, callback);

        // updateCalled is set under its lock before the update is queued.
        synchronized (consentInfo.updateLock) {
            consentInfo.updateCalled = true;
        }
        // Stored so a forced-form retry in ConsentFlow reuses the same parameters.
        consentInfo.parameters = parameters;

        ConsentInfoUpdater updater = consentInfo.updater;

        UpdateRequest update = new UpdateRequest(updater, baseActivity, parameters, flow, skipAction);
        updater.executor.execute(update);
    }
}
