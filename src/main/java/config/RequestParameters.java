/*
 * Keeps no state of its own; Settings is an empty nested type that the constructor requires to be
 * non-null.
 */
package config;

public class RequestParameters {

    public static final class Settings {
    }

    public RequestParameters(Settings settings, DebugSettings debugSettings) {
        // Null settings throw NullPointerException; neither argument is stored.
        settings.getClass();
    }
}
