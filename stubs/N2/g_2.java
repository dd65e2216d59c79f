// Stand-in for kotlinx's DispatchedContinuation: resumes the wrapped continuation through its dispatcher.
// l updates the slot that holds a reusable cancellable continuation (an L2.f_2) or the claimed marker h_2.b.
package N2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import L2.v_2;
import w2.e_2;
import w2.k_2;

public final class g_2 implements e_2 {
    public static final AtomicReferenceFieldUpdater l =
            AtomicReferenceFieldUpdater.newUpdater(g_2.class, Object.class, "reusableContinuation");

    public volatile Object reusableContinuation;
    public final v_2 dispatcher;
    public final e_2 continuation;

    public g_2(v_2 dispatcher, e_2 continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public k_2 getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(final Object result) {
        dispatcher.dispatch(getContext(), new Runnable() {
            @Override
            public void run() {
                continuation.resumeWith(result);
            }
        });
    }
}
