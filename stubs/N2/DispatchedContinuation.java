// Stand-in for kotlinx's DispatchedContinuation: resumes the wrapped continuation through its dispatcher.
// reusableContinuationUpdater updates the slot that holds a reusable cancellable continuation (an
// L2.CancellableContinuationImpl) or the claimed marker DispatchedContinuationKt.REUSABLE_CLAIMED.
package N2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchedContinuation implements Continuation {
    public static final AtomicReferenceFieldUpdater reusableContinuationUpdater =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "reusableContinuation");

    public volatile Object reusableContinuation;
    public final CoroutineDispatcher dispatcher;
    public final Continuation continuation;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(final Object result) {
        // Always posts to the dispatcher, unlike kotlinx, which resumes in place when the
        // dispatcher's isDispatchNeeded is false.
        dispatcher.dispatch(getContext(), new Runnable() {
            @Override
            public void run() {
                continuation.resumeWith(result);
            }
        });
    }
}
