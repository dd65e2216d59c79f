/*
 * An abstract type with one static slot, null until assigned.
 */
package gl;

/**
 * Holds the GL provider that startup.ProviderRegistry installs; classes that need it check it is there.
 */
public abstract class GlLock {
    public static GlLock instance;
}
