package coroutine.internal;

import E2.j_2;

import L2.O_2;
import L2.n0_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import w2.k_2;

import coroutine.internal.a_2;
import coroutine.internal.b_2;

public abstract class InterceptedCoroutine extends a_2 {

    public final k_2 _context;

    public transient w2.e_2 intercepted;

    @Override
    public final k_2 getContext() {
        k_2 coroutineContext = _context;
        j_2.b(coroutineContext);
        return coroutineContext;
    }

    public InterceptedCoroutine(w2.e_2 completion, k_2 coroutineContext) {
        super(completion);
        this._context = coroutineContext;
    }

    @Override
    public final void i() {
        // Only a continuation distinct from this object is released; the context must then contain
        // an element for w2.g_2.d, which j_2.b is given before the cast.
        w2.e_2 continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            k_2 coroutineContext = _context;
            j_2.b(coroutineContext);
            w2.h_2 element = coroutineContext.g(w2.g_2.d);
            j_2.b(element);
            w2.g_2 interceptor = (w2.g_2) element;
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
            // c() runs at most once per stored handle here, because the slot is overwritten with
            // n0_2.e straight after.
            if (cancellable != null) {
                AtomicReferenceFieldUpdater handleUpdater = L2.f_2.l;
                O_2 handle = (O_2) handleUpdater.get(cancellable);
                if (handle != null) {
                    handle.c();
                    handleUpdater.set(cancellable, n0_2.e);
                }
            }
        }

        // Set on every path, including when no continuation was intercepted or it was this object.
        this.intercepted = b_2.e;
    }

    /**
     * A null completion gives a null context, which getContext() then hands to j_2.b.
     */
    public InterceptedCoroutine(w2.e_2 completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

}
