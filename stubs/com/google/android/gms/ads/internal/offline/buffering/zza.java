// Stand-in for the ads SDK's offline-buffering request value (three strings), read back by parcel.OfflineRequestCreator.
package com.google.android.gms.ads.internal.offline.buffering;

public final class zza {
    public final String first;
    public final String second;
    public final String third;

    public zza(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
