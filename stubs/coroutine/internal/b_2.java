// Stand-in for Kotlin's CompletedContinuation: e marks a coroutine whose intercepted continuation was released.
package coroutine.internal;

import w2.e_2;
import w2.k_2;

public final class b_2 implements e_2 {
    public static final b_2 e = new b_2();

    private b_2() {
    }

    @Override
    public k_2 getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
}
