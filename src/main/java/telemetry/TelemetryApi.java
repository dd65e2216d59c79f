/*
 * Defines the client telemetry Api, built once in a static block from a new ClientKey and a
 * TelemetryClientFactory, and creates API handles for it with default settings.
 */
package telemetry;

import android.content.Context;

import o1.GoogleApi;

import q1.TelemetryLoggingOptions;

public final class TelemetryApi extends GoogleApi {

    public static final o1.Api API;

    static {
        o1.Api.ClientKey clientKey = new o1.Api.ClientKey();
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory();
        API = new o1.Api("ClientTelemetry.API", telemetryClientFactory, clientKey);
    }

    public TelemetryApi(Context context, TelemetryLoggingOptions options) {
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
