// Stand-in for Kotlin's Intrinsics: the null checks the compiler inserts.
package E2;

public final class j_2 {
    private j_2() {
    }

    // Checks a value that must not be null.
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    // Checks a parameter that must not be null, naming it in the error.
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
