// Stand-in for the ads SDK's PublisherAdViewOptions: a flag and two binders, read back by ads.formats.PublisherAdViewOptionsCreator.
package com.google.android.gms.ads.formats;

import android.os.IBinder;

public final class PublisherAdViewOptions {
    public final boolean flag;
    public final IBinder binder;
    public final IBinder secondBinder;

    public PublisherAdViewOptions(boolean flag, IBinder binder, IBinder secondBinder) {
        this.flag = flag;
        this.binder = binder;
        this.secondBinder = secondBinder;
    }
}
