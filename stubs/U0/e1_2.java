// Stand-in for the ads SDK's MobileAds core: a the listener lock, b the waiting listeners, c
// initializing, d initialized, e the settings lock, f the settings manager, g the request
// configuration.
package U0;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import com.google.android.gms.ads.RequestConfiguration;

public class e1_2 {
    static final e1_2 instance = new e1_2();

    public final Object a = new Object();
    public final ArrayList<Runnable> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public s0_2 f;
    public RequestConfiguration g = new RequestConfiguration(-1, -1, null, new ArrayList<>(), 0, null);

    public static e1_2 e() {
        return instance;
    }

    // Connects the settings manager.
    public void c(Context context) throws RemoteException {
        if (f == null) {
            f = new s0_2();
        }
    }

    // Whether initialization has completed.
    public boolean d() {
        synchronized (a) {
            return d;
        }
    }

    // Initializes. There is no network to reach, so it completes at once through the callback the
    // settings manager holds.
    public void b(Context context) {
        c1_2 callback = f != null ? f.callback : null;
        if (callback != null) {
            callback.run();
        }
    }
}
