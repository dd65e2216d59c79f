/*
 * Carries one ad query request across threads. The constructor stores the context, request,
 * options, unit id and callback. Later, run unpacks the options and hands everything to a new
 * QueryInfoGenerator, whose generate call reports to the callback.
 */
package app.ads;

import admodel.AdOptions;
import admodel.AdRequest;

import adclient.InternalAdOptions;

import android.content.Context;

import com.google.android.gms.internal.ads.QueryInfoGenerator;

public final class AdLoadTask implements Runnable {
    public final AdLoadCallback callback;
    public final Context context;
    public final AdOptions data;
    public final AdRequest request;
    public final String adUnitId;

    public AdLoadTask(Context context, AdRequest request, AdOptions data, String adUnitId, AdLoadCallback callback) {
        this.context = context;
        this.request = request;
        this.data = data;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null options object passes null internal options rather than failing, the same as the
        // inline path in AdLoader.
        InternalAdOptions internalOptions = this.data == null ? null : this.data.internalData;
        AdRequest request = this.request;
        Context context = this.context;
        String adUnitId = this.adUnitId;
        new QueryInfoGenerator(context, request, internalOptions, adUnitId).generate(this.callback);
    }
}
