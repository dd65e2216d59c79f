// Stand-in for kotlinx's dispatched-continuation symbols: REUSABLE_CLAIMED marks a reusable continuation as claimed.
package N2;

public final class DispatchedContinuationKt {
    public static final Object REUSABLE_CLAIMED = new Object();

    private DispatchedContinuationKt() {
    }
}
