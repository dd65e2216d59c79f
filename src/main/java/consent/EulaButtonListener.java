/*
 * Handles REFUSE and INFO from the license dialog, told apart by action. Both paths dismiss the
 * dialog and finish the activity, and since launching is false this triggers the onPause and
 * onStop teardown.
 */
package consent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class EulaButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ConsentActivity activity;

    public EulaButtonListener(ConsentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                this.activity.finish();
                return;
            default:
                // Any action other than 0 takes this path; ConsentActivity passes 1 for INFO,
                // which opens a fixed web page in a viewer before finishing.
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://google.com/intl/en/policies/privacy/partners")));
                dialog.dismiss();
                this.activity.finish();
                return;
        }
    }
}
