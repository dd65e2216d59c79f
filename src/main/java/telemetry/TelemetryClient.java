/*
 * A Google Play services client that binds to the client telemetry service: it names the start
 * action and the service descriptor, wraps the returned binder in a TelemetryServiceProxy, and
 * passes the logging options' api string as a request extra. Telemetry requests reach the service
 * through this client's proxy, so the descriptor strings across these classes must stay identical.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import p1.OnConnectionFailedListener;

import q1.ClientSettings;
import q1.GmsClient;
import q1.TelemetryLoggingOptions;

public final class TelemetryClient extends GmsClient {

    public final TelemetryLoggingOptions loggingOptions;

    public TelemetryClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options, p1.ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        super(context, looper, 270, settings, callbacks, listener);
        this.loggingOptions = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder gives a null service interface.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local interface that is already a proxy is reused; anything else gets a new proxy
        // around the binder.
        return queryLocalInterface instanceof TelemetryServiceProxy ? queryLocalInterface : new TelemetryServiceProxy(binder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return B1.TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryLoggingOptions options = this.loggingOptions;
        // Throws NullPointerException if the client was built without logging options.
        options.getClass();
        Bundle bundle = new Bundle();
        String api = options.api;
        // A null api leaves the extras bundle empty.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must equal the descriptor used in createServiceInterface() and in TelemetryServiceProxy.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
