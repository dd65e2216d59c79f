/*
 * Handles the ACCEPT button: it dismisses the dialog, stores eula.accepted as true with a
 * synchronous commit and then runs the accept callback. A later create under the same version
 * therefore skips the dialog and runs the callback at once.
 */
package consent;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import callback.AcceptCallback;

public final class EulaAcceptListener implements DialogInterface.OnClickListener {
    public final AcceptCallback onAccepted;
    public final SharedPreferences prefs;

    public EulaAcceptListener(SharedPreferences sharedPreferences, AcceptCallback callback) {
        this.prefs = sharedPreferences;
        this.onAccepted = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.prefs.edit().putBoolean("eula.accepted", true).commit();
        this.onAccepted.run();
    }
}
