/*
 * Runs when the license dialog is cancelled, for example by back, and dismisses it and finishes
 * the activity, the same result as REFUSE.
 */
package consent;

import android.content.DialogInterface;

public final class EulaCancelListener implements DialogInterface.OnCancelListener {
    public final ConsentActivity activity;

    public EulaCancelListener(ConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.activity.finish();
    }
}
