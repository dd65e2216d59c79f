package coroutine.internal;

import w2.k_2;
import w2.l_2;

import coroutine.internal.a_2;

public abstract class EmptyContextCoroutine extends a_2 {

    @Override
    public final k_2 getContext() {
        return l_2.e;
    }

    public EmptyContextCoroutine(w2.e_2 completion) {
        super(completion);
        // A null completion is accepted; any other must already run in l_2.e, the only context
        // this class reports.
        if (completion != null && completion.getContext() != l_2.e) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }
}
