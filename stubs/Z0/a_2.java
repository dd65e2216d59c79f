// Stand-in for the ads SDK's InterstitialAd: loads at once and shows as a plain full-screen dialog,
// once; the callback hears when it is shown and when it is closed.
package Z0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import N0.g_2;
import N0.l_2;
import N0.m_2;

public class a_2 {
    final String unitId;
    l_2 callback;
    boolean shown;

    a_2(String unitId) {
        this.unitId = unitId;
    }

    // Loads an interstitial. The callback hears the outcome on the main thread.
    public static void b(Context context, String unitId, g_2 request, b_2 callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (unitId == null || unitId.isEmpty()) {
            main.post(() -> callback.a(new m_2(1, "Ad unit id must be set before loading.")));
        } else {
            main.post(() -> callback.b(new a_2(unitId)));
        }
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (shown) {
            if (callback != null) callback.c();
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText("Advertisement");
        label.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(label);
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.b();
        });
        dialog.show();
        if (callback != null) callback.e();
    }
}
