/*
 * A static slot that cannot be instantiated; instance stays null until something assigns it.
 */
package core;

/**
 * Holds the core provider that startup.ProviderRegistry installs.
 */
public final class CoreHolder {
    public static Object instance;

    private CoreHolder() {
    }
}
