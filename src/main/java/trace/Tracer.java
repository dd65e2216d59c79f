/*
 * Static-only: the private constructor blocks instances.
 */
package trace;

/**
 * Breadcrumbs along the consent and ad flow. A mark records nothing.
 */
public final class Tracer {
    private Tracer() {
    }

    public static void mark() {
    }
}
