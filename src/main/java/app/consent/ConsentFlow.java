package app.consent;

import D1.D_2;
import D1.E_2;
import D1.F_2;
import D1.G_2;
import D1.I_2;
import D1.J_2;
import D1.K_2;
import D1.M0_2;
import D1.M_2;
import D1.N0_2;
import D1.O0_2;
import D1.P0_2;
import D1.Z0_2;
import D1.a1_2;
import D1.p0_2;
import D1.x_2;
import android.app.Activity;
import android.util.Log;
import trace.Tracer;

/**
 * Called when the consent information update succeeds. When a form is forced,
 * shows the privacy options form if one is available, or retries the update.
 * Otherwise proceeds at once if ads can already be requested, and else loads
 * and shows the consent form.
 */
public class ConsentFlow implements s2.d_2 {
    public final ConsentResultListener callback;
    public final s2.f_2 consentInfo;
    public final Activity activity;
    public final boolean forceForm;

    public ConsentFlow(s2.f_2 consentInfo, Activity activity, ConsentResultListener callback, boolean forceForm) {
        this.consentInfo = consentInfo;
        this.activity = activity;
        this.callback = callback;
        this.forceForm = forceForm;
    }

    @Override
    public final void a() {
        ConsentResultHandler handler = new ConsentResultHandler(this);

        boolean forceForm = this.forceForm;
        Tracer.mark();
        // Set by requestConsent and again here, and cleared by ConsentResultHandler or
        // ConsentSkipHandler. While it is true, requestConsent returns at once.
        ConsentManager.inProgress = true;
        Activity activity = this.activity;
        if (forceForm)
        {
            K_2 formManager = D1.a_2.a(activity).c();

            p0_2.a();

            P0_2 consentInfo = D1.a_2.a(activity).b();

            // Without consent information no form can be shown, so the handler is posted and the
            // flow still ends.
            if (consentInfo == null)
            {
                p0_2.a.post(new D_2(handler));
                return;
            }

            // Goes on to the privacy form only when consentInfo.c.c already holds a value or
            // consent is not required. Otherwise it falls through to the retry below.
            if (consentInfo.c.c.get() != null || consentInfo.b() == config.Requirement.NOT_REQUIRED)
            {
                // When consent is not required there is no form to show, so only the handler is
                // posted.
                if (consentInfo.b() == config.Requirement.NOT_REQUIRED)
                {
                    p0_2.a.post(new F_2(handler));
                    return;
                }

                x_2 form = (x_2) formManager.d.get();
                if (form == null)
                {
                    p0_2.a.post(new G_2(handler));
                    return;
                }

                // The handler is passed to the form so the flow ends when the form does.
                form.a(activity, handler);

                Runnable load = () -> formManager.a();

                formManager.b.execute(load);
                return;
            }
            // Posted before the retry check, so the caller is answered even when the retry is
            // skipped.
            p0_2.a.post(new E_2(handler));

            if (consentInfo.c())
            {
                boolean retryInProgress = false;
                // g is only read and written while holding consentInfo.e.
                synchronized (consentInfo.e)
                {
                    retryInProgress = consentInfo.g;
                }
                if (!retryInProgress)
                {
                    synchronized (consentInfo.e)
                    {
                        consentInfo.g = true;
                    }
                    config.Guard guard = consentInfo.h;
                    N0_2 updateSuccess = new N0_2(consentInfo);
                    O0_2 updateFailure = new O0_2(consentInfo);
                    a1_2 updater = consentInfo.b;

                    // The retry reuses the guard stored in consentInfo.h by requestConsent.
                    Z0_2 update = new Z0_2(updater, activity, guard, updateSuccess, updateFailure);
                    updater.c.execute(update);
                    return;
                }
            }
            // Reached only when no retry was started. The warning logs both values that decide it.
            boolean canRetry = consentInfo.c();
            boolean retryInProgress = false;
            synchronized (consentInfo.e)
            {
                retryInProgress = consentInfo.g;
            }
            String warning = "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + canRetry + ", retryRequestIsInProgress=" + retryInProgress;
            Log.w("UserMessagingPlatform", warning);
        }
        else
        {
            // Without a forced form, the form is skipped when ads can already be requested.
            P0_2 consentInformation = D1.a_2.a(activity).b();
            boolean canAds = consentInformation.a();

            if (canAds)
            {
                handler.a();
                return;
            }

            K_2 formManager = D1.a_2.a(activity).c();
            p0_2.a();
            I_2 loadCallback = new I_2(activity, handler);
            J_2 errorCallback = new J_2(handler);

            p0_2.a();
            M_2 formParams = (M_2) formManager.c.get();

            // Missing form parameters are reported to errorCallback with code 3 instead of loading
            // a form.
            if (formParams == null) {
                errorCallback.a(new M0_2(3,
                        "No available form can be built.").a());
            } else {
                D1.i_2 context = (D1.i_2) formManager.a.a();
                D1.j_2 stack = new D1.j_2(context.a, formParams, null);

                x_2 consentForm = (x_2) stack.a.a();
                consentForm.b(loadCallback, errorCallback);
            }
        }
    }
}
