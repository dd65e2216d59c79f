// Stand-in for the consent SDK's form-loaded listener: shows the loaded form.
package D1;

import android.app.Activity;

public class FormLoadedListener implements config.Listener {
    final Activity activity;
    final s2.OnConsentFormDismissedListener listener;

    public FormLoadedListener(Activity activity, s2.OnConsentFormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(ConsentForm form) {
        form.show(activity, listener);
    }
}
