package coroutine.internal;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import coroutine.internal.BaseContinuationImpl;
import coroutine.internal.CompletedContinuation;

public abstract class InterceptedCoroutine extends BaseContinuationImpl {

    public final CoroutineContext _context;

    public transient Continuation intercepted;

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext coroutineContext = _context;
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public InterceptedCoroutine(Continuation completion, CoroutineContext coroutineContext) {
        super(completion);
        this._context = coroutineContext;
    }

    @Override
    public final void releaseIntercepted() {
        // Only a continuation distinct from this object is released; the context must then contain
        // an element for ContinuationInterceptor.Key, which Intrinsics.checkNotNull is given before the cast.
        Continuation continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            CoroutineContext coroutineContext = _context;
            Intrinsics.checkNotNull(coroutineContext);
            CoroutineContext.Element element = coroutineContext.get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            N2.DispatchedContinuation dispatched = (N2.DispatchedContinuation) continuation;
            AtomicReferenceFieldUpdater stateUpdater;
            // spin until the state no longer holds the marker value
            do {
                stateUpdater = N2.DispatchedContinuation.reusableContinuationUpdater;
            } while (stateUpdater.get(dispatched) == N2.DispatchedContinuationKt.REUSABLE_CLAIMED);
            Object state = stateUpdater.get(dispatched);
            L2.CancellableContinuationImpl cancellable;
            if (state instanceof L2.CancellableContinuationImpl) {
                cancellable = (L2.CancellableContinuationImpl) state;
            } else {
                cancellable = null;
            }
            // dispose() runs at most once per stored handle here, because the slot is overwritten with
            // NonDisposableHandle.INSTANCE straight after.
            if (cancellable != null) {
                AtomicReferenceFieldUpdater handleUpdater = L2.CancellableContinuationImpl.parentHandleUpdater;
                DisposableHandle handle = (DisposableHandle) handleUpdater.get(cancellable);
                if (handle != null) {
                    handle.dispose();
                    handleUpdater.set(cancellable, NonDisposableHandle.INSTANCE);
                }
            }
        }

        // Set on every path, including when no continuation was intercepted or it was this object.
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    /**
     * A null completion gives a null context, which getContext() then hands to Intrinsics.checkNotNull.
     */
    public InterceptedCoroutine(Continuation completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

}
