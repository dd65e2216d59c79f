/*
 * Starts an ad query either on a background executor or directly on the calling thread, depending
 * on two runtime flags. Both paths build the same QueryInfoGenerator with a null ad unit id and
 * the caller's callback. The background path wraps these in an AdLoadTask first.
 */
package app.ads;

import admodel.AdOptions;
import admodel.AdRequest;

import U0.ClientSingletons;

import Y0.AdExecutors;

import adclient.AdLoaderState;

import android.content.Context;

import com.google.android.gms.internal.ads.FlagRegistry;
import com.google.android.gms.internal.ads.QueryInfoGenerator;
import com.google.android.gms.internal.ads.ThreadingFlags;

public class AdLoader {
    public final AdLoaderState loader;

    public AdLoader(AdLoaderState loader) {
        this.loader = loader;
    }

    public static void loadAd(final Context context, final AdRequest request, final AdOptions options, final AdLoadCallback callback) {
        // Called before either flag is read in the condition below.
        FlagRegistry.initialize(context);
        // both flags must be on to load on the background executor
        if (((Boolean) ThreadingFlags.LOAD_ON_BG_THREAD.value()).booleanValue() && ((Boolean) ClientSingletons.INSTANCE.flags.get(FlagRegistry.LOAD_BG_THREAD_ENABLED)).booleanValue()) {
            AdExecutors.background.execute(new AdLoadTask(context, request, options, null, callback));
        } else {
            // Inline path: generate is called on the caller's thread.
            new QueryInfoGenerator(context, request, options == null ? null : options.internalData, null).generate(callback);
        }
    }
}
