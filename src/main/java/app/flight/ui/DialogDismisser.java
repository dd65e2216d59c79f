package app.flight.ui;

import android.app.Dialog;

/**
 * Dismisses the owning activity's progress dialog, if one is present (ignoring
 * exceptions), and clears the field.
 */
public class DialogDismisser implements Runnable {
    
    public final FinishCallback owner;

    public DialogDismisser(FinishCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    	// The activity's dialog is read when this runs rather than when it is created, so a dialog
    	// shown later is also dismissed.
    	BaseActivity activity = owner.activity;
        Dialog dialog = activity.progressDialog;
        if (null != dialog) {
            try {
                dialog.dismiss();
            } catch (Exception e) {}
            activity.progressDialog = null;
        }
    }
}
