// Stand-in for the ads SDK's request configuration parcel: the tags sent to the settings manager.
package com.google.android.gms.ads.internal.client;

import N0.r_2;

public class zzfv {
    public final int a;
    public final int b;

    public zzfv(r_2 configuration) {
        this.a = configuration.a;
        this.b = configuration.b;
    }
}
