// Stand-in for the ads SDK's InterstitialAd: loads at once and shows as a plain full-screen dialog,
// once; the callback hears when it is shown and when it is closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    final String unitId;
    FullScreenContentCallback callback;
    boolean shown;

    InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    // Loads an interstitial. The callback hears the outcome on the main thread.
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // Only a null or empty unit id fails, with code 1; any other id loads at once with no
        // network request, unlike the SDK.
        if (unitId == null || unitId.isEmpty()) {
            main.post(() -> callback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id must be set before loading.")));
        } else {
            main.post(() -> callback.onAdLoaded(new InterstitialAd(unitId)));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent();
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
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        // onAdImpression and onAdClicked are never called in this stub, though the SDK calls them.
        if (callback != null) callback.onAdShowedFullScreenContent();
    }
}
