package telemetry;

import android.os.IBinder;
import android.os.IInterface;

public final class TelemetryServiceProxy extends B1.BaseProxy implements IInterface {
    /**
     * Wraps a remote binder; the descriptor must match TelemetryClient.getServiceDescriptor().
     */
    public TelemetryServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
