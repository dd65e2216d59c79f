/*
 * Starts Mobile Ads SDK initialization once per process after consent allows ad requests. It
 * installs a fresh request configuration first, then runs AdInitRunnable in mode 0 on a new
 * thread.
 */
package app.consent;

import U0.MobileAdsCore;
import U0.SettingManager;
import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzfv;
import java.util.concurrent.atomic.AtomicBoolean;
import trace.Tracer;

public class MobileAdsStarter {
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    public static void initializeAds(Activity activity) {
        // With canRequestAds false nothing happens and initStarted stays unset, so a later call
        // can still start initialization.
        if (!ConsentManager.canRequestAds) {
            return;
        }

        // getAndSet makes the check and the mark one atomic step, so among concurrent or repeated
        // callers only the first continues.
        if (initStarted.getAndSet(true)) {
            Tracer.mark();
            return;
        }

        Tracer.mark();

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        RequestConfiguration configuration = new RequestConfiguration(
                -1,
                -1,
                null,
                builder.testDeviceIds,
                builder.personalizationState,
                null
        );

        MobileAdsCore core = MobileAdsCore.getInstance();

        Object lock = core.settingsLock;

        // core.requestConfiguration is replaced under core.settingsLock, the lock AdInitRunnable holds
        // during setup. It is sent to core.settingManager only when that is set and one of the two
        // tags changed.
        synchronized(lock) {
            RequestConfiguration oldConfig = core.requestConfiguration;
            core.requestConfiguration = configuration;
            SettingManager service = core.settingManager;
            if (service != null && (oldConfig.tagForChildDirectedTreatment != configuration.tagForChildDirectedTreatment
                    || oldConfig.tagForUnderAgeOfConsent != configuration.tagForUnderAgeOfConsent)) {
                try {
                    zzfv mapped = new zzfv(configuration);
                    service.setRequestConfiguration(mapped);
                } catch (RemoteException e) {
                    Y0.AdLog.warn("Unable to set request configuration parcel.", e);
                }
            }
        }

        // Setup and initialization run on this new thread, so the caller returns without waiting
        // for them.
        Thread thread = new Thread(new AdInitRunnable(activity, 0));
        thread.start();
    }
}
