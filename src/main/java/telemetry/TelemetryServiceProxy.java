package telemetry;

import android.os.IBinder;
import android.os.IInterface;

public final class TelemetryServiceProxy extends B1.a_2 implements IInterface {
    /**
     * Wraps a remote binder; the descriptor must match TelemetryClient.x().
     */
    public TelemetryServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
