// Stand-in for the ads SDK's logger.
package Y0;

import android.util.Log;

public final class o_2 {
    static final String TAG = "Ads";

    private o_2() {
    }

    public static void b(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void g(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
