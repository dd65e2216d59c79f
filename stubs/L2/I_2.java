// Stand-in for kotlinx's AbstractCoroutine: a continuation that runs in the context g.
package L2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class I_2 implements Continuation {
    public final CoroutineContext g;

    public I_2(CoroutineContext context) {
        this.g = context;
    }

    @Override
    public final CoroutineContext getContext() {
        return g;
    }
}
