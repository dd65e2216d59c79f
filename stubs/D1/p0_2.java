// Stand-in for the consent SDK's main-thread utilities.
package D1;

import android.os.Handler;
import android.os.Looper;

public final class p0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private p0_2() {
    }

    // Forms are handled on the main thread only.
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
