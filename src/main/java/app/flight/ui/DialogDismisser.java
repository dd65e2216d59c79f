package app.flight.ui;

import android.app.Dialog;

/**
 * Dismisses the owning activity's progress dialog, if one is present (ignoring
 * exceptions), and clears the field.
 */
public class DialogDismisser implements Runnable {
    
    public final FinishCallback owner;

    public DialogDismisser(FinishCallback cb) {
        this.owner = cb;
    }

    @Override
    public final void run() {
    	// The activity's dialog is read when this runs rather than when it is created, so a dialog
    	// shown later is also dismissed.
    	BaseActivity a = owner.activity;
        Dialog dialog = a.progressDialog;
        if (null != dialog) {
            try {
                dialog.dismiss();
            } catch (Exception e) {}
            a.progressDialog = null;
        }
    }
}
