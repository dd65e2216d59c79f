// Stand-in for Play services' app-set id info value (two strings), read back by app.appset.AppSetIdInfoCreator.
package com.google.android.gms.appset;

public final class zza {
    public final String first;
    public final String second;

    public zza(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
