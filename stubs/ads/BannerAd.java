// Stand-in for the ads SDK's banner view (AdView). A load puts a plain labelled view into it and reports
// it loaded.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class BannerAd extends FrameLayout {
    String unitId;
    AdSize size;
    AdListener listener;
    boolean destroyed;

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Loads a banner. The listener hears the outcome on the main thread.
    public void loadAd(AdRequest request) {
        Handler main = new Handler(Looper.getMainLooper());
        // A missing unit id or size goes to onAdFailedToLoad in this stub, unlike the Google
        // Mobile Ads SDK, which throws IllegalStateException.
        if (unitId == null || size == null) {
            main.post(() -> {
                if (!destroyed && listener != null) listener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id and ad size must be set before loading."));
            });
            return;
        }
        TextView label = new TextView(getContext());
        label.setText("Advertisement");
        label.setGravity(Gravity.CENTER);
        removeAllViews();
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.getHeightInPixels(getContext())));
        main.post(() -> {
            if (!destroyed && listener != null) listener.onAdLoaded();
        });
    }

    // Nothing refreshes here, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
