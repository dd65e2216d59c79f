// Stand-in for the ads SDK's banner view (AdView; N0.i_2 in the decompiled code). A load puts a plain
// labelled view into it and reports it loaded.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import N0.d_2;
import N0.g_2;
import N0.h_2;
import N0.m_2;

public class BannerAd extends FrameLayout {
    String unitId;
    h_2 size;
    d_2 listener;
    boolean destroyed;

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdSize(h_2 size) {
        this.size = size;
    }

    public void setAdListener(d_2 listener) {
        this.listener = listener;
    }

    // Loads a banner. The listener hears the outcome on the main thread.
    public void b(g_2 request) {
        Handler main = new Handler(Looper.getMainLooper());
        if (unitId == null || size == null) {
            main.post(() -> {
                if (!destroyed && listener != null) listener.c(new m_2(1, "Ad unit id and ad size must be set before loading."));
            });
            return;
        }
        TextView label = new TextView(getContext());
        label.setText("Advertisement");
        label.setGravity(Gravity.CENTER);
        removeAllViews();
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.a(getContext())));
        main.post(() -> {
            if (!destroyed && listener != null) listener.f();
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
