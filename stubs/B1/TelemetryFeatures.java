// Stand-in for Play services' telemetry feature list: FEATURES is what a telemetry client offers.
package B1;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature[] FEATURES = {new Feature("client_telemetry", 1L)};

    private TelemetryFeatures() {
    }
}
