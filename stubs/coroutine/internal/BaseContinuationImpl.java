// Stand-in for Kotlin's BaseContinuationImpl: a compiled coroutine step with its completion.
// Resuming runs the step, releases what it intercepted (releaseIntercepted()) and hands the outcome to the completion,
// looping instead of recursing while the completion is itself a step.
package coroutine.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseContinuationImpl implements Continuation {
    public final Continuation completion;

    public BaseContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    // Releases the intercepted continuation; nothing to release unless a subclass intercepts.
    public void releaseIntercepted() {
    }

    // Creates a fresh coroutine of this step for the given completion; only generated lambdas can.
    public Continuation create(Continuation completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    @Override
    public final void resumeWith(Object result) {
        BaseContinuationImpl current = this;
        Object value = result;
        while (true) {
            Continuation completion = current.completion;
            Intrinsics.checkNotNull(completion);
            // Kotlin stops when a step returns COROUTINE_SUSPENDED and turns a thrown exception
            // into a failure Result; this stub passes every outcome on and lets exceptions escape.
            Object outcome = current.invokeSuspend(value);
            current.releaseIntercepted();
            if (completion instanceof BaseContinuationImpl) {
                current = (BaseContinuationImpl) completion;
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
