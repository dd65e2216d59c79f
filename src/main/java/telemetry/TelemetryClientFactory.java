package telemetry;

import android.content.Context;
import android.os.Looper;

import o1.h_2;
import o1.i_2;

import q1.f_2;
import q1.n_2;

public final class TelemetryClientFactory extends o1.a_2.a_3 {

    @Override
    public final o1.d_2 b(Context context, Looper looper, f_2 settings, Object options, h_2 callbacks, i_2 listener) {
        // The options object must be an n_2; anything else throws ClassCastException.
        return new TelemetryClient(context, looper, settings, (n_2) options, callbacks, listener);
    }
}
