// Stand-in for kotlinx's AbstractCoroutine: a continuation that runs in its context.
package L2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class AbstractCoroutine implements Continuation {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }
}
