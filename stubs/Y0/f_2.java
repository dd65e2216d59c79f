// Stand-in for the ads SDK's client singletons holder: b the screen-size helper.
package Y0;

import com.google.android.gms.internal.ads.T90;

public final class f_2 {
    public static final T90 b = new T90();

    private f_2() {
    }
}
