package app.consent;

import U0.A_2;
import U0.a1_2;
import U0.b1_2;
import U0.c1_2;
import U0.e1_2;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.internal.ads.Oj;
import com.google.android.gms.internal.ads.Rd;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.he;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import trace.Tracer;

/**
 * Mode 0 initializes the Mobile Ads SDK; any other mode recreates the activity.
 */
public final class AdInitRunnable implements Runnable {
    public final Activity activity;
    public final int mode;

    public AdInitRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AtomicBoolean started = MobileAdsStarter.initStarted;
                Tracer.mark();

                InitCallback listener = new InitCallback();
                e1_2 core = e1_2.e();

                Object lock = core.a;
                boolean earlyReturn = false;

                // Only when neither core.c nor core.d is set does this call set core.c and go on
                // to the setup below. In the other cases it stops after the lock, and with core.d
                // set the listener has already run.
                synchronized (lock) {
                    if (core.c) {
                        core.b.add(listener);
                        earlyReturn = true;
                    } else {
                        if (core.d) {
                            core.d();
                            // Initialization has already completed, so the new listener is told now.
                            listener.run();
                            earlyReturn = true;
                        } else {
                            core.c = true;
                            core.b.add(listener);
                        }
                    }
                }

                if (!earlyReturn) {
                    // The activity is the context for setup, so a null one stops it with an
                    // exception.
                    if (activity == null)
                        throw new IllegalArgumentException("Context cannot be null.");

                    // Setup runs under core.e, the same lock MobileAdsStarter holds while it
                    // replaces core.g.
                    synchronized (core.e) {
                        try {
                            core.c(activity);

                            c1_2 callback = new c1_2(core, null);
                            core.f.k3(callback);

                            Oj mediation = new Oj();
                            core.f.I0(mediation);

                            RequestConfiguration config = core.g;
                            if (config.tagForChildDirectedTreatment != -1 || config.tagForUnderAgeOfConsent != -1) {
                                try {
                                    zzfv mapped = new zzfv(config);
                                    core.f.O0(mapped);
                                } catch (RemoteException e) {
                                    Y0.o_2.d("Unable to set request configuration parcel.", e);
                                }
                            }
                        } catch (RemoteException e) {
                            Y0.o_2.g("MobileAdsSettingManager initialization failed", e);
                        }

                        // Reached even when setup threw a RemoteException, because that exception
                        // is only logged.
                        he.a(activity);

                        // Picks the thread the SDK is initialized on
                        start:
                        {
                            // There are three outcomes: the executor Y0.b_2.a, the executor
                            // Y0.b_2.b, or core.b on this thread. Both flag checks read the same
                            // he.Ka.
                            if ((Boolean) bf.a.c()) {
                                Rd flag = he.Ka;
                                if ((Boolean) A_2.d.c.a(flag)) {
                                    Y0.o_2.b("Initializing on bg thread");
                                    Y0.b_2.a.execute(new a1_2(core, activity, null));
                                    // Leaves the labelled block so the calling-thread paths are
                                    // skipped.
                                    break start;
                                }
                            }

                            if ((Boolean) bf.b.c()) {
                                Rd flag = he.Ka;
                                if ((Boolean) A_2.d.c.a(flag)) {
                                    Y0.b_2.b.execute(new b1_2(core, activity, null));
                                } else {
                                    Y0.o_2.b("Initializing on calling thread");
                                    core.b(activity);
                                }
                            } else {
                                Y0.o_2.b("Initializing on calling thread");
                                core.b(activity);
                            }
                        }
                    }
                }

                Tracer.mark();

                return;
            }
            default: {
                // Any non-zero mode recreates the activity. A finishing activity is left alone.
                final Activity activity = this.activity;

                if (activity.isFinishing()) {
                    return;
                }

                int sdk = Build.VERSION.SDK_INT;

                // From API 28 the plain recreate is used directly.
                if (sdk >= 28) {
                    Class hostClass = z.f_2.a;
                    activity.recreate();
                    return;
                }

                Class hostClass = z.f_2.a;

                boolean targetsLegacyAndroid = sdk == 26 || sdk == 27;

                Method relaunchActivityMethod = z.f_2.f;

                // The reflected path needs z.f_2.e or z.f_2.d, and on API 26 and 27 also z.f_2.f.
                // If these are missing, the plain recreate at the end runs.
                if ((!targetsLegacyAndroid || relaunchActivityMethod != null) && (z.f_2.e != null || z.f_2.d != null)) {
                    try {
                        Object activityToken = z.f_2.c.get(activity);
                        // Token and thread come from reflected fields. If either is null, the
                        // plain recreate runs.
                        if (activityToken != null) {
                            Object activityThread = z.f_2.b.get(activity);
                            if (activityThread != null) {
                                Application app = activity.getApplication();
                                z.f_2.a_2 destroyedCallbacks = new z.f_2.a_2(activity);
                                app.registerActivityLifecycleCallbacks(destroyedCallbacks);
                                Handler handler = z.f_2.g;

                                // The callbacks are registered and posted before the relaunch
                                // starts.
                                handler.post(new z.c_2(destroyedCallbacks, activityToken));

                                try {
                                    // On API 26 and 27 the activity is relaunched through the reflected method
                                    if (targetsLegacyAndroid) {
                                        // The arguments must match the reflected method's
                                        // parameters. If invoke throws, the catch below ends in
                                        // the plain recreate.
                                        relaunchActivityMethod.invoke(activityThread, activityToken, null, null, 0,
                                                Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posted in finally, so it runs whether or not the relaunch
                                    // throws.
                                    handler.post(new z.d_2(app, destroyedCallbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                        // falls back to a plain recreate below
                    }
                }

                activity.recreate();
                return;
            }
        }
    }
}
