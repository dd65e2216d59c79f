// Stand-in for kotlinx's CancellableContinuationImpl: l updates its parent handle (a DisposableHandle).
package L2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class f_2 {
    public static final AtomicReferenceFieldUpdater l =
            AtomicReferenceFieldUpdater.newUpdater(f_2.class, Object.class, "parentHandle");

    public volatile Object parentHandle;
}
