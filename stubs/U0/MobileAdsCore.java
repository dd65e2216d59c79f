// Stand-in for the ads SDK's MobileAds core: the waiting listeners and the initialization state under
// one lock; the settings manager and the request configuration under another.
package U0;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import com.google.android.gms.ads.RequestConfiguration;

public class MobileAdsCore {
    static final MobileAdsCore instance = new MobileAdsCore();

    public final Object listenerLock = new Object();
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public final Object settingsLock = new Object();
    public SettingManager settingManager;
    public RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, new ArrayList<>(), 0, null);

    public static MobileAdsCore getInstance() {
        return instance;
    }

    // Connects the settings manager.
    public void connectSettingManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    // Whether initialization has completed.
    public boolean isInitialized() {
        synchronized (listenerLock) {
            return initialized;
        }
    }

    // Initializes. There is no network to reach, so it completes at once through the callback the
    // settings manager holds.
    public void initialize(Context context) {
        InitializationCallback callback = settingManager != null ? settingManager.callback : null;
        if (callback != null) {
            callback.run();
        }
    }
}
