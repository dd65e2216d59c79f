// Stand-in for the ads SDK's threading flags.
package com.google.android.gms.internal.ads;

public final class bf {
    // Initialize on a background thread.
    public static final Rd a = new Rd("init_on_bg_thread", Boolean.TRUE);
    // Initialize on a separate thread.
    public static final Rd b = new Rd("init_on_separate_thread", Boolean.FALSE);
    // Load ads on a background thread.
    public static final Rd j = new Rd("load_on_bg_thread", Boolean.TRUE);

    private bf() {
    }
}
