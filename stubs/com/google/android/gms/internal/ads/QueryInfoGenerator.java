// Stand-in for the ads SDK's query-info generator: makes the query for one request on this device and
// hands it to the callback on the calling thread. No ad network is involved; the query names the app and the ad unit.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adclient.InternalAdOptions;
import admodel.AdRequest;
import app.ads.AdLoadCallback;

public final class QueryInfoGenerator {
    public final Context context;
    public final AdRequest request;
    public final InternalAdOptions options;
    public final String adUnitId;

    public QueryInfoGenerator(Context context, AdRequest request, InternalAdOptions options, String adUnitId) {
        this.context = context;
        this.request = request;
        this.options = options;
        this.adUnitId = adUnitId;
    }

    public void generate(AdLoadCallback callback) {
        callback.onSuccess("app=" + context.getPackageName() + ";unit=" + adUnitId);
    }
}
