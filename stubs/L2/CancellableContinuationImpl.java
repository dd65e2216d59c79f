// Stand-in for kotlinx's CancellableContinuationImpl: parentHandleUpdater updates its parent handle (a DisposableHandle).
package L2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class CancellableContinuationImpl {
    public static final AtomicReferenceFieldUpdater parentHandleUpdater =
            AtomicReferenceFieldUpdater.newUpdater(CancellableContinuationImpl.class, Object.class, "parentHandle");

    public volatile Object parentHandle;
}
