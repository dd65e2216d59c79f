// Stand-in for Play services' TelemetryLoggingOptions: the API whose calls are logged.
package q1;

public final class TelemetryLoggingOptions {
    public final String api;

    public TelemetryLoggingOptions(String api) {
        this.api = api;
    }
}
