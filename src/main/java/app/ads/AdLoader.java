package app.ads;

import admodel.AdOptions;
import admodel.AdRequest;

import U0.A_2;

import Y0.b_2;

import adclient.AdLoaderState;

import android.content.Context;

import com.google.android.gms.internal.ads.Rl;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.he;

public class AdLoader {
    public final AdLoaderState loader;

    public AdLoader(AdLoaderState loader) {
        this.loader = loader;
    }

    /**
     * Both paths pass a null ad unit id. Null options give null internal options.
     */
    public static void loadAd(final Context context, final AdRequest request, final AdOptions options, final AdLoadCallback callback) {
        he.a(context);
        // both flags must be on to load on the background executor
        if (((Boolean) bf.j.c()).booleanValue() && ((Boolean) A_2.d.c.a(he.La)).booleanValue()) {
            // The task reads internalData from options on the executor thread, not here.
            b_2.a.execute(new AdLoadTask(context, request, options, (String) null, callback));
        } else {
            // This path builds and runs the request on the calling thread.
            new Rl(context, request, options == null ? null : options.internalData, (String) null).a(callback);
        }
    }
}
