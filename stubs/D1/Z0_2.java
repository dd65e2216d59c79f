// Stand-in for the consent SDK's update request: runs the update on the executor, then tells the
// success or failure listener on the main thread.
package D1;

import android.app.Activity;
import android.util.Log;

public class Z0_2 implements Runnable {
    final a1_2 updater;
    final Activity activity;
    final config.Guard guard;
    final s2.d_2 onSuccess;
    final s2.c_2 onFailure;

    public Z0_2(a1_2 updater, Activity activity, config.Guard guard, s2.d_2 onSuccess, s2.c_2 onFailure) {
        this.updater = updater;
        this.activity = activity;
        this.guard = guard;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        try {
            updater.update(guard);
        } catch (RuntimeException e) {
            Log.w("UserMessagingPlatform", "Consent information update failed", e);
            p0_2.a.post(onFailure::a);
            return;
        }
        p0_2.a.post(onSuccess::a);
    }
}
