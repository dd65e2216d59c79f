// Stand-in for Play services' telemetry feature list: b is what a telemetry client offers.
package B1;

import com.google.android.gms.common.Feature;

public final class d_2 {
    public static final Feature[] b = {new Feature("client_telemetry", 1L)};

    private d_2() {
    }
}
