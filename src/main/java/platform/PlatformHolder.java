/*
 * Static slot for the provider object, null until something assigns it.
 */
package platform;

/**
 * Holds the platform provider that startup.ProviderRegistry installs.
 */
public final class PlatformHolder {
    public static Object instance;

    private PlatformHolder() {
    }
}
