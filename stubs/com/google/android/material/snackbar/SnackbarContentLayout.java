// Stand-in for Material's SnackbarContentLayout: a row with the message and the action, faded in
// and out with the content interpolator.
package com.google.android.material.snackbar;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.snackbar.ContentViewCallback;

public class SnackbarContentLayout extends LinearLayout implements ContentViewCallback {
    public final TextView messageView;
    public final Button actionView;
    public final TimeInterpolator contentInterpolator = new DecelerateInterpolator();

    public SnackbarContentLayout(Context context) {
        super(context);
        messageView = new TextView(context);
        actionView = new Button(context);
        // The action shows only once it has a text.
        actionView.setVisibility(View.GONE);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(actionView);
    }
}
