// Stand-in for the consent SDK's consent form: a plain dialog in which the person consents or
// declines. The answer is stored on the device.
package D1;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm {
    final FormParameters params;

    ConsentForm(FormParameters params) {
        this.params = params;
    }

    // Loads the form. There is nothing to fetch, so it is ready at once.
    public void load(FormLoadedListener onLoaded, FormLoadFailedListener onError) {
        MainThread.handler.post(() -> onLoaded.onResult(this));
    }

    // Shows the form; the listener is told when it closes.
    public void show(Activity activity, s2.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads and your data")
                .setMessage("May this app request ads for you?")
                .setPositiveButton("Consent", (dialog, which) -> params.store.store(true))
                .setNegativeButton("Decline", (dialog, which) -> params.store.store(false))
                .setCancelable(false)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed())
                .show();
    }
}
