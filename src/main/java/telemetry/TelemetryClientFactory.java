/*
 * Builds a TelemetryClient for the telemetry Api, passing context, looper, settings and both
 * callbacks through unchanged.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import o1.ConnectionCallbacks;
import o1.OnConnectionFailedListener;

import q1.ClientSettings;
import q1.TelemetryLoggingOptions;

public final class TelemetryClientFactory extends o1.Api.AbstractClientBuilder {

    @Override
    public final o1.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        // The options object must be a TelemetryLoggingOptions; anything else throws ClassCastException.
        return new TelemetryClient(context, looper, settings, (TelemetryLoggingOptions) options, callbacks, listener);
    }
}
