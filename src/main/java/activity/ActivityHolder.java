/*
 * A static slot holding one provider object; the private constructor prevents instances.
 */
package activity;

/**
 * Holds the activity-side provider that startup.ProviderRegistry installs (an assets.AssetLookup).
 */
public final class ActivityHolder {
    public static Object instance;

    private ActivityHolder() {
    }
}
