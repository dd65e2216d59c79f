// Stand-in for the consent SDK's update request: runs the update on the executor, then tells the
// success or failure listener on the main thread.
package D1;

import android.app.Activity;
import android.util.Log;

public class UpdateRequest implements Runnable {
    final ConsentInfoUpdater updater;
    final Activity activity;
    final config.RequestParameters parameters;
    final s2.OnConsentInfoUpdateSuccessListener onSuccess;
    final s2.OnConsentInfoUpdateFailureListener onFailure;

    public UpdateRequest(ConsentInfoUpdater updater, Activity activity, config.RequestParameters parameters, s2.OnConsentInfoUpdateSuccessListener onSuccess, s2.OnConsentInfoUpdateFailureListener onFailure) {
        this.updater = updater;
        this.activity = activity;
        this.parameters = parameters;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        try {
            updater.update(parameters);
        } catch (RuntimeException e) {
            Log.w("UserMessagingPlatform", "Consent information update failed", e);
            MainThread.handler.post(onFailure::onConsentInfoUpdateFailure);
            return;
        }
        MainThread.handler.post(onSuccess::onConsentInfoUpdateSuccess);
    }
}
