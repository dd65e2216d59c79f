package app.flight.ui;

import android.app.Dialog;
import android.content.Context;

import nl.veltabex.pacf.R;

/**
 * The dialog that holds the progress spinner shown by
 * {@link BaseActivity#showProgress()}.
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		// The second argument is Dialog's theme resource id parameter.
		super(context,
			R.style.ProgressDialogTheme);
	}
}
