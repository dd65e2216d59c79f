// Stand-in for the ads SDK's AdManagerAdViewOptions: a flag and a binder, read back by ads.formats.AdManagerAdViewOptionsCreator.
package com.google.android.gms.ads.formats;

import android.os.IBinder;

public final class AdManagerAdViewOptions {
    public final boolean flag;
    public final IBinder binder;

    public AdManagerAdViewOptions(boolean flag, IBinder binder) {
        this.flag = flag;
        this.binder = binder;
    }
}
