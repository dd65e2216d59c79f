// Stand-in for Play services' TelemetryLoggingOptions: b names the API whose calls are logged.
package q1;

public final class n_2 {
    public final String b;

    public n_2(String api) {
        this.b = api;
    }
}
