// Stand-in for Play services' Preconditions: checkNotNull checks a reference is not null.
package q1;

public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns void here; Play services' version returns the reference.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
