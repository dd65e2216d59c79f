package app.flight.ui;

import app.consent.BannerContainer;
import app.consent.ConsentManager;
import app.consent.ConsentResultListener;
import app.consent.BannerLoader;

import android.app.Dialog;

/**
 * Handles the result of the consent check started by {@link BaseActivity#onResume()}.
 * <p>
 * Finishes the activity when the result is negative, and dismisses the progress
 * dialog, on the UI thread when ads are enabled.
 */
public class FinishCallback implements ConsentResultListener {
    
    /** The activity that started the check. */
    public final BaseActivity activity;

    public FinishCallback(BaseActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onConsentResult(boolean granted) {
        // finish() does not return early: onExitPrepared and the dialog dismissal still run
        // afterwards.
        if( !granted ) {
        	activity.finish();
        }
                
        activity.onExitPrepared();

        // Dismiss the spinner.
		BannerContainer banner = activity.banner;
        if( null != banner ) {
        	DialogDismisser dismisser = new DialogDismisser(this);
        	// Locks the banner container, the same lock onDestroy takes while it tears down the
        	// ad.
        	synchronized( banner ) {
        		if( !ConsentManager.canRequestAds ) {
        			dismisser.run();
        		}
        		else {
        			// With ads enabled, the dismissal is posted to the banner activity's UI thread
        			// instead of running here.
        			banner.activity.runOnUiThread( new BannerLoader(banner, dismisser) );
        		}
        	}
        }
        else {
	        // With no banner container, the dialog is dismissed directly, in the same steps as
	        // DialogDismisser.
	        Dialog dialog = activity.progressDialog;
	        if (null != dialog) {
	            try {
	                dialog.dismiss();
	            } catch (Exception e) {}
	            activity.progressDialog = null;
	        }        	
        }
	}
}
