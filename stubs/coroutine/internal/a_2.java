// Stand-in for Kotlin's BaseContinuationImpl: a compiled coroutine step with its completion e.
// Resuming runs the step, releases what it intercepted (i()) and hands the outcome to the completion,
// looping instead of recursing while the completion is itself a step.
package coroutine.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class a_2 implements Continuation {
    public final Continuation e;

    public a_2(Continuation completion) {
        this.e = completion;
    }

    public abstract Object invokeSuspend(Object result);

    // Releases the intercepted continuation; nothing to release unless a subclass intercepts.
    public void i() {
    }

    // Creates a fresh coroutine of this step for the given completion; only generated lambdas can.
    public Continuation a(Continuation completion) {
        throw new UnsupportedOperationException("a(Continuation) has not been overridden");
    }

    @Override
    public final void resumeWith(Object result) {
        a_2 current = this;
        Object value = result;
        while (true) {
            Continuation completion = current.e;
            Intrinsics.checkNotNull(completion);
            Object outcome = current.invokeSuspend(value);
            current.i();
            if (completion instanceof a_2) {
                current = (a_2) completion;
                value = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
