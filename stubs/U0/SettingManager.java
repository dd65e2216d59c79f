// Stand-in for the ads SDK's settings manager: keeps the initialization callback, the mediation
// registry and the request configuration it is given.
package U0;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.internal.ads.MediationRegistry;

public class SettingManager {
    InitializationCallback callback;
    MediationRegistry mediation;
    zzfv configuration;

    public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
        this.callback = callback;
    }

    public void setMediationRegistry(MediationRegistry mediation) throws RemoteException {
        this.mediation = mediation;
    }

    public void setRequestConfiguration(zzfv configuration) throws RemoteException {
        this.configuration = configuration;
    }
}
