/*
 * Continues the consent flow after the consent information update succeeds, passing one
 * ConsentResultHandler along every path; that handler clears ConsentManager.inProgress and calls
 * the caller's listener. In forced mode it shows the cached privacy options form and queues a
 * reload of it. When consent information, form parameters or the form are missing, it posts a
 * notice instead, and it may then retry the update with the parameters stored by ConsentManager.
 * Otherwise it finishes at once when ads can already be requested, or builds and loads a consent
 * form whose listeners are given the same handler.
 */
package app.consent;

import D1.NoConsentInformationNotice;
import D1.NoFormParametersNotice;
import D1.PrivacyOptionsNotRequiredNotice;
import D1.NoPrivacyOptionsFormNotice;
import D1.FormLoadedListener;
import D1.FormLoadFailedListener;
import D1.FormManager;
import D1.FormErrorBuilder;
import D1.FormParameters;
import D1.RetrySuccessListener;
import D1.RetryFailureListener;
import D1.ConsentInformationImpl;
import D1.UpdateRequest;
import D1.ConsentInfoUpdater;
import D1.MainThread;
import D1.ConsentForm;
import android.app.Activity;
import android.util.Log;
import trace.Tracer;

/**
 * Called when the consent information update succeeds. When a form is forced,
 * shows the privacy options form if one is available, or retries the update.
 * Otherwise proceeds at once if ads can already be requested, and else loads
 * and shows the consent form.
 */
public class ConsentFlow implements s2.OnConsentInfoUpdateSuccessListener {
    public final ConsentResultListener callback;
    public final s2.ConsentInformation consentInfo;
    public final Activity activity;
    public final boolean forceForm;

    public ConsentFlow(s2.ConsentInformation consentInfo, Activity activity, ConsentResultListener callback, boolean forceForm) {
        this.consentInfo = consentInfo;
        this.activity = activity;
        this.callback = callback;
        this.forceForm = forceForm;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Passed to every notice, form and form listener below.
        ConsentResultHandler handler = new ConsentResultHandler(this);

        boolean forceForm = this.forceForm;
        Tracer.mark();
        // Set by requestConsent and again here, and cleared by ConsentResultHandler or
        // ConsentSkipHandler. While it is true, requestConsent returns at once.
        ConsentManager.inProgress = true;
        Activity activity = this.activity;
        if (forceForm)
        {
            FormManager formManager = D1.ConsentComponent.get(activity).getFormManager();

            MainThread.check();

            ConsentInformationImpl consentInfo = D1.ConsentComponent.get(activity).getConsentInformation();

            if (consentInfo == null)
            {
                MainThread.handler.post(new NoConsentInformationNotice(handler));
                return;
            }

            // Goes on to the privacy form only when the form parameters are already there or
            // consent is not required. Otherwise it falls through to the retry below.
            if (consentInfo.forms.formParameters.get() != null || consentInfo.getPrivacyOptionsRequirementStatus() == config.Requirement.NOT_REQUIRED)
            {
                // The not-required case is handled first, so the form is only shown when form
                // parameters exist and the status is not NOT_REQUIRED.
                if (consentInfo.getPrivacyOptionsRequirementStatus() == config.Requirement.NOT_REQUIRED)
                {
                    MainThread.handler.post(new PrivacyOptionsNotRequiredNotice(handler));
                    return;
                }

                ConsentForm form = formManager.privacyOptionsForm.get();
                if (form == null)
                {
                    MainThread.handler.post(new NoPrivacyOptionsFormNotice(handler));
                    return;
                }

                // The cached form is shown with the handler, then a fresh privacy options form is
                // loaded on the form manager's executor.
                form.show(activity, handler);

                Runnable load = () -> formManager.loadPrivacyOptionsForm();

                formManager.executor.execute(load);
                return;
            }
            // Reached when form parameters are missing and the status is not NOT_REQUIRED; the
            // notice is posted before any retry is considered.
            MainThread.handler.post(new NoFormParametersNotice(handler));

            // A retry is queued only when an update was already called and none is in progress;
            // for example, a second forced pass during a pending retry falls through to the
            // warning.
            if (consentInfo.isUpdateCalled())
            {
                boolean retryInProgress = false;
                // retryInProgress is only read and written while holding consentInfo.retryLock.
                synchronized (consentInfo.retryLock)
                {
                    retryInProgress = consentInfo.retryInProgress;
                }
                if (!retryInProgress)
                {
                    synchronized (consentInfo.retryLock)
                    {
                        // Marked before queuing, so a later forced pass sees the retry as in
                        // progress.
                        consentInfo.retryInProgress = true;
                    }
                    config.RequestParameters parameters = consentInfo.parameters;
                    RetrySuccessListener updateSuccess = new RetrySuccessListener(consentInfo);
                    RetryFailureListener updateFailure = new RetryFailureListener(consentInfo);
                    ConsentInfoUpdater updater = consentInfo.updater;

                    // The retry reuses the parameters stored in consentInfo.parameters by requestConsent.
                    UpdateRequest update = new UpdateRequest(updater, activity, parameters, updateSuccess, updateFailure);
                    updater.executor.execute(update);
                    return;
                }
            }
            // Both values are read again only to build the warning logged when no retry was
            // queued.
            boolean canRetry = consentInfo.isUpdateCalled();
            boolean retryInProgress = false;
            synchronized (consentInfo.retryLock)
            {
                retryInProgress = consentInfo.retryInProgress;
            }
            String warning = "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + canRetry + ", retryRequestIsInProgress=" + retryInProgress;
            Log.w("UserMessagingPlatform", warning);
        }
        else
        {
            ConsentInformationImpl consentInformation = D1.ConsentComponent.get(activity).getConsentInformation();
            // When ads can already be requested, the handler is called directly and no form is
            // loaded.
            boolean canAds = consentInformation.canRequestAds();

            if (canAds)
            {
                handler.onConsentFormDismissed();
                return;
            }

            FormManager formManager = D1.ConsentComponent.get(activity).getFormManager();
            MainThread.check();
            FormLoadedListener loadCallback = new FormLoadedListener(activity, handler);
            FormLoadFailedListener errorCallback = new FormLoadFailedListener(handler);

            MainThread.check();
            FormParameters formParams = formManager.formParameters.get();

            // Missing form parameters report error code 3 through the failure listener instead of
            // loading a form.
            if (formParams == null) {
                errorCallback.onConsentFormLoadFailure(new FormErrorBuilder(3,
                        "No available form can be built.").build());
            } else {
                D1.FormContext context = formManager.formContext.get();
                // The form is built from the stored form context and parameters, then loaded with
                // listeners that both hold the handler.
                D1.FormBuilder builder = new D1.FormBuilder(context.context, formParams, null);

                ConsentForm consentForm = builder.form.get();
                consentForm.load(loadCallback, errorCallback);
            }
        }
    }
}
