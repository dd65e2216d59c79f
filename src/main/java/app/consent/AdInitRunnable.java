/*
 * Runs one of two jobs on whatever thread executes it, chosen by mode. Mode 0 registers an
 * InitCallback with the MobileAdsCore singleton under its listener lock. Only for the first
 * caller, it then connects the setting manager, installs the initialization callback and mediation
 * registry, forwards a tagged request configuration and loads the flag registry. It then starts
 * SDK initialization on a background executor, a separate-thread executor or the current thread.
 * Any other mode recreates the activity: plainly on API 28 and later, and on older releases
 * through reflected members of z.ActivityRecreator, with a plain recreate whenever that path is
 * unavailable or throws.
 */
package app.consent;

import U0.ClientSingletons;
import U0.InitializationCallback;
import U0.InitializationTask;
import U0.MobileAdsCore;
import U0.SeparateThreadInitializationTask;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.FlagRegistry;
import com.google.android.gms.internal.ads.MediationRegistry;
import com.google.android.gms.internal.ads.ThreadingFlags;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import trace.Tracer;

/**
 * Mode 0 initializes the Mobile Ads SDK; any other mode recreates the activity.
 */
public final class AdInitRunnable implements Runnable {
    /**
     * Activity used as the SDK context in mode 0 and as the activity to recreate in every other
     * mode.
     */
    public final Activity activity;
    /**
     * 0 selects SDK initialization; every other value selects activity recreation.
     */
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

                // Either queued in core.listeners or run at once, depending on the initialization
                // state checked below.
                InitCallback listener = new InitCallback();
                MobileAdsCore core = MobileAdsCore.getInstance();

                // Guards core.listeners, core.initializing and core.initialized, so checking and
                // setting them happen as one step.
                Object lock = core.listenerLock;
                boolean earlyReturn = false;

                // Only when neither core.initializing nor core.initialized is set does this call set
                // core.initializing and go on to the setup below. In the other cases it stops after the
                // lock, and with core.initialized set the listener has already run.
                synchronized (lock) {
                    if (core.initializing) {
                        core.listeners.add(listener);
                        earlyReturn = true;
                    } else {
                        if (core.initialized) {
                            core.isInitialized();
                            // Initialization has already completed, so the new listener is told now.
                            listener.run();
                            earlyReturn = true;
                        } else {
                            core.initializing = true;
                            core.listeners.add(listener);
                        }
                    }
                }

                if (!earlyReturn) {
                    // Checked only after the listener is queued, so a null activity throws with
                    // core.initializing already set and the listener still in core.listeners.
                    if (activity == null)
                        throw new IllegalArgumentException("Context cannot be null.");

                    // Setup runs under core.settingsLock, the same lock MobileAdsStarter holds while it
                    // replaces core.requestConfiguration.
                    synchronized (core.settingsLock) {
                        try {
                            // A RemoteException from any step in this try skips its remaining
                            // steps, but FlagRegistry.initialize and the thread choice below still
                            // run.
                            core.connectSettingManager(activity);

                            InitializationCallback callback = new InitializationCallback(core, null);
                            core.settingManager.setInitializationCallback(callback);

                            MediationRegistry mediation = new MediationRegistry();
                            core.settingManager.setMediationRegistry(mediation);

                            RequestConfiguration config = core.requestConfiguration;
                            // The configuration is forwarded only when at least one of the two
                            // tags differs from -1; with both at -1 nothing is sent.
                            if (config.tagForChildDirectedTreatment != -1 || config.tagForUnderAgeOfConsent != -1) {
                                // A failure here only logs a warning and does not skip the rest of
                                // the setup.
                                try {
                                    zzfv mapped = new zzfv(config);
                                    core.settingManager.setRequestConfiguration(mapped);
                                } catch (RemoteException e) {
                                    Y0.AdLog.warn("Unable to set request configuration parcel.", e);
                                }
                            }
                        } catch (RemoteException e) {
                            Y0.AdLog.error("MobileAdsSettingManager initialization failed", e);
                        }

                        FlagRegistry.initialize(activity);

                        // Picks the thread the SDK is initialized on
                        start:
                        {
                            // There are three outcomes: the executor Y0.AdExecutors.background, the
                            // executor Y0.AdExecutors.separateThread, or core.initialize on this thread.
                            // Both flag checks read the same FlagRegistry.INIT_BG_THREAD_ENABLED.
                            if ((Boolean) ThreadingFlags.INIT_ON_BG_THREAD.value()) {
                                Flag flag = FlagRegistry.INIT_BG_THREAD_ENABLED;
                                // Uses break start, so the separate-thread branch is skipped once
                                // the background executor has the task.
                                if ((Boolean) ClientSingletons.INSTANCE.flags.get(flag)) {
                                    Y0.AdLog.info("Initializing on bg thread");
                                    Y0.AdExecutors.background.execute(new InitializationTask(core, activity, null));
                                    break start;
                                }
                            }

                            // With INIT_ON_SEPARATE_THREAD set but the registry flag false, and
                            // likewise with it unset, initialization runs on the current thread.
                            if ((Boolean) ThreadingFlags.INIT_ON_SEPARATE_THREAD.value()) {
                                Flag flag = FlagRegistry.INIT_BG_THREAD_ENABLED;
                                if ((Boolean) ClientSingletons.INSTANCE.flags.get(flag)) {
                                    Y0.AdExecutors.separateThread.execute(new SeparateThreadInitializationTask(core, activity, null));
                                } else {
                                    Y0.AdLog.info("Initializing on calling thread");
                                    core.initialize(activity);
                                }
                            } else {
                                Y0.AdLog.info("Initializing on calling thread");
                                core.initialize(activity);
                            }
                        }
                    }
                }

                Tracer.mark();

                return;
            }
            default: {
                final Activity activity = this.activity;

                // A finishing activity is left alone: no recreation and no lifecycle callback
                // registration.
                if (activity.isFinishing()) {
                    return;
                }

                int sdk = Build.VERSION.SDK_INT;

                // For example, SDK_INT 28 or higher recreates directly and returns; 26 or 27 also
                // needs the reflected relaunch method; 25 and below only need a
                // performStopActivity method.
                if (sdk >= Build.VERSION_CODES.P) {
                    Class hostClass = z.ActivityRecreator.activityThreadClass;
                    activity.recreate();
                    return;
                }

                Class hostClass = z.ActivityRecreator.activityThreadClass;

                // True only for API 26 and 27, the levels that relaunch through
                // requestRelaunchActivityMethod instead of recreate().
                boolean targetsLegacyAndroid = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1;

                Method relaunchActivityMethod = z.ActivityRecreator.requestRelaunchActivityMethod;

                // The reflected path needs one of the performStopActivity methods, and on API 26 and 27 also
                // requestRelaunchActivityMethod.
                // If these are missing, the plain recreate at the end runs.
                if ((!targetsLegacyAndroid || relaunchActivityMethod != null) && (z.ActivityRecreator.performStopActivity3ParamsMethod != null || z.ActivityRecreator.performStopActivity2ParamsMethod != null)) {
                    try {
                        // A null token or main thread object leaves the try without returning,
                        // which ends in the plain recreate.
                        Object activityToken = z.ActivityRecreator.tokenField.get(activity);
                        if (activityToken != null) {
                            Object activityThread = z.ActivityRecreator.mainThreadField.get(activity);
                            if (activityThread != null) {
                                Application app = activity.getApplication();
                                z.ActivityRecreator.LifecycleCheckCallbacks destroyedCallbacks = new z.ActivityRecreator.LifecycleCheckCallbacks(activity);
                                // Registered on the application before the relaunch and
                                // unregistered afterwards by the CallbacksRemover posted in the
                                // finally block.
                                app.registerActivityLifecycleCallbacks(destroyedCallbacks);
                                Handler handler = z.ActivityRecreator.mainHandler;

                                // Posted to the main handler before the relaunch call, so it is
                                // queued ahead of the CallbacksRemover posted afterwards.
                                handler.post(new z.RecreatingTokenSetter(destroyedCallbacks, activityToken));

                                try {
                                    // On API 26 and 27 the activity is relaunched through the reflected method
                                    if (targetsLegacyAndroid) {
                                        // Invoked on the main thread object with the activity
                                        // token and fixed null, zero and false arguments.
                                        relaunchActivityMethod.invoke(activityThread, activityToken, null, null, 0,
                                                Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posted in finally, so the callbacks are removed whether or
                                    // not the relaunch throws; a throw then reaches the catch
                                    // below and a plain recreate follows.
                                    handler.post(new z.CallbacksRemover(app, destroyedCallbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                        // falls back to a plain recreate below
                    }
                }

                // Reached when the reflected path is unavailable, a reflected field is null or
                // anything in that path throws.
                activity.recreate();
                return;
            }
        }
    }
}
