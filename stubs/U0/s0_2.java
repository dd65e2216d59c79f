// Stand-in for the ads SDK's settings manager: keeps the initialization callback, the mediation
// registry and the request configuration it is given.
package U0;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.internal.ads.Oj;

public class s0_2 {
    c1_2 callback;
    Oj mediation;
    zzfv configuration;

    public void k3(c1_2 callback) throws RemoteException {
        this.callback = callback;
    }

    public void I0(Oj mediation) throws RemoteException {
        this.mediation = mediation;
    }

    public void O0(zzfv configuration) throws RemoteException {
        this.configuration = configuration;
    }
}
