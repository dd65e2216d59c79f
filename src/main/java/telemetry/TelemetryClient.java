package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import p1.j_2;

import q1.f_2;
import q1.g_2;
import q1.n_2;

public final class TelemetryClient extends g_2 {

    public final n_2 loggingOptions;

    public TelemetryClient(Context context, Looper looper, f_2 settings, n_2 options, p1.d_2 callbacks, j_2 listener) {
        super(context, looper, 270, settings, callbacks, listener);
        this.loggingOptions = options;
    }

    @Override
    public final int h() {
        return 203400000;
    }

    @Override
    public final IInterface r(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // Reuses a same-process TelemetryServiceProxy when the binder offers one, otherwise wraps
        // the remote binder.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(binder);
    }

    @Override
    public final Feature[] t() {
        return B1.d_2.b;
    }

    @Override
    public final Bundle u() {
        n_2 options = this.loggingOptions;
        // Throws NullPointerException if no options were given.
        options.getClass();
        Bundle bundle = new Bundle();
        String api = options.b;
        // The bundle stays empty when no api name is set.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String x() {
        // Must equal the descriptor used in r() and in TelemetryServiceProxy.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String y() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean z() {
        return true;
    }
}
