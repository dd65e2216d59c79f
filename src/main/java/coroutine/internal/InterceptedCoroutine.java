package coroutine.internal;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import coroutine.internal.a_2;
import coroutine.internal.b_2;

public abstract class InterceptedCoroutine extends a_2 {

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
    public final void i() {
        // Only a continuation distinct from this object is released; the context must then contain
        // an element for ContinuationInterceptor.Key, which Intrinsics.checkNotNull is given before the cast.
        Continuation continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            CoroutineContext coroutineContext = _context;
            Intrinsics.checkNotNull(coroutineContext);
            CoroutineContext.Element element = coroutineContext.get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            N2.g_2 dispatched = (N2.g_2) continuation;
            AtomicReferenceFieldUpdater stateUpdater;
            // spin until the state no longer holds the marker value
            do {
                stateUpdater = N2.g_2.l;
            } while (stateUpdater.get(dispatched) == N2.h_2.b);
            Object state = stateUpdater.get(dispatched);
            L2.f_2 cancellable;
            if (state instanceof L2.f_2) {
                cancellable = (L2.f_2) state;
            } else {
                cancellable = null;
            }
            // dispose() runs at most once per stored handle here, because the slot is overwritten with
            // NonDisposableHandle.INSTANCE straight after.
            if (cancellable != null) {
                AtomicReferenceFieldUpdater handleUpdater = L2.f_2.l;
                DisposableHandle handle = (DisposableHandle) handleUpdater.get(cancellable);
                if (handle != null) {
                    handle.dispose();
                    handleUpdater.set(cancellable, NonDisposableHandle.INSTANCE);
                }
            }
        }

        // Set on every path, including when no continuation was intercepted or it was this object.
        this.intercepted = b_2.e;
    }

    /**
     * A null completion gives a null context, which getContext() then hands to Intrinsics.checkNotNull.
     */
    public InterceptedCoroutine(Continuation completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

}
