// Stand-in for the ads SDK's flag registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class FlagRegistry {
    // The background-thread switch for initializing.
    public static final Flag INIT_BG_THREAD_ENABLED = new Flag("init_bg_thread_enabled", Boolean.TRUE);
    // The background-thread switch for loading.
    public static final Flag LOAD_BG_THREAD_ENABLED = new Flag("load_bg_thread_enabled", Boolean.TRUE);

    private FlagRegistry() {
    }

    // Readies the flags for a context. These flags keep their built-in values, so there is
    // nothing to read.
    public static void initialize(Context context) {
    }
}
