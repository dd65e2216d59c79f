// Stand-in for Play services' Preconditions: f checks a reference is not null.
package q1;

public final class l_2 {
    private l_2() {
    }

    public static void f(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
