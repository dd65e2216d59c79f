// Stand-in for kotlinx's dispatched-continuation symbols: b marks a reusable continuation as claimed.
package N2;

public final class h_2 {
    public static final Object b = new Object();

    private h_2() {
    }
}
