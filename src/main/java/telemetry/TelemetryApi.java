package telemetry;

import android.content.Context;

import o1.g_2;

import q1.n_2;

public final class TelemetryApi extends g_2 {

    public static final o1.a_2 API;

    static {
        o1.a_2.d_2 clientKey = new o1.a_2.d_2();
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory();
        // One shared API instance; TelemetryClientFactory builds a TelemetryClient for each
        // connection.
        API = new o1.a_2("ClientTelemetry.API", telemetryClientFactory, clientKey);
    }

    public TelemetryApi(Context context, n_2 options) {
        super(context, API, options, g_2.a_2.c);
    }
}
