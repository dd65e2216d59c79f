// Stand-in for the ads SDK's flag registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class he {
    // The background-thread switch for initializing.
    public static final Rd Ka = new Rd("init_bg_thread_enabled", Boolean.TRUE);
    // The background-thread switch for loading.
    public static final Rd La = new Rd("load_bg_thread_enabled", Boolean.TRUE);

    private he() {
    }

    // Readies the flags for a context. These flags keep their built-in values, so there is
    // nothing to read.
    public static void a(Context context) {
    }
}
