/*
 * Static slot for the tools provider object, null until assigned.
 */
package tools;

/**
 * Holds the tools provider that startup.ProviderRegistry installs.
 */
public final class ToolsHolder {
    public static Object instance;

    private ToolsHolder() {
    }
}
