// Stand-in for the consent SDK's consent form: a plain dialog in which the person consents or
// declines. The answer is stored on the device.
package D1;

import android.app.Activity;
import android.app.AlertDialog;

public class x_2 {
    final M_2 params;

    x_2(M_2 params) {
        this.params = params;
    }

    // Loads the form. There is nothing to fetch, so it is ready at once.
    public void b(I_2 onLoaded, J_2 onError) {
        p0_2.a.post(() -> onLoaded.onResult(this));
    }

    // Shows the form; the listener is told when it closes.
    public void a(Activity activity, s2.b_2 listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads and your data")
                .setMessage("May this app request ads for you?")
                .setPositiveButton("Consent", (dialog, which) -> params.store.store(true))
                .setNegativeButton("Decline", (dialog, which) -> params.store.store(false))
                .setCancelable(false)
                .setOnDismissListener(dialog -> listener.a())
                .show();
    }
}
