package coroutine.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import coroutine.internal.BaseContinuationImpl;

public abstract class EmptyContextCoroutine extends BaseContinuationImpl {

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    public EmptyContextCoroutine(Continuation completion) {
        super(completion);
        // A null completion is accepted; any other must already run in EmptyCoroutineContext, the
        // only context this class reports.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }
}
