/*
 * Static slot for the system provider object, null until assigned.
 */
package system;

/**
 * Holds the system provider that startup.ProviderRegistry installs.
 */
public final class SystemHolder {
    public static Object instance;

    private SystemHolder() {
    }
}
