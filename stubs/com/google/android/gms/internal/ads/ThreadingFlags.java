// Stand-in for the ads SDK's threading flags.
package com.google.android.gms.internal.ads;

public final class ThreadingFlags {
    // Initialize on a background thread.
    public static final Flag INIT_ON_BG_THREAD = new Flag("init_on_bg_thread", Boolean.TRUE);
    // Initialize on a separate thread.
    public static final Flag INIT_ON_SEPARATE_THREAD = new Flag("init_on_separate_thread", Boolean.FALSE);
    // Load ads on a background thread.
    public static final Flag LOAD_ON_BG_THREAD = new Flag("load_on_bg_thread", Boolean.TRUE);

    private ThreadingFlags() {
    }
}
