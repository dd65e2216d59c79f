// Stand-in for Material's SnackbarContentLayout: a row with the message (c) and the action (d),
// faded in and out with the interpolator e.
package com.google.android.material.snackbar;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.snackbar.AppGlobals;

public class SnackbarContentLayout extends LinearLayout implements AppGlobals {
    public final TextView c;
    public final Button d;
    public final TimeInterpolator e = new DecelerateInterpolator();

    public SnackbarContentLayout(Context context) {
        super(context);
        c = new TextView(context);
        d = new Button(context);
        // The action shows only once it has a text.
        d.setVisibility(View.GONE);
        addView(c, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(d);
    }
}
