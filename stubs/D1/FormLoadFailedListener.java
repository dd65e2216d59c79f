// Stand-in for the consent SDK's form-load-failure listener: the flow ends without a form.
package D1;

import android.util.Log;

public class FormLoadFailedListener {
    final s2.OnConsentFormDismissedListener listener;

    public FormLoadFailedListener(s2.OnConsentFormDismissedListener listener) {
        this.listener = listener;
    }

    public void onConsentFormLoadFailure(config.Result error) {
        Log.w("UserMessagingPlatform", error.label);
        listener.onConsentFormDismissed();
    }
}
