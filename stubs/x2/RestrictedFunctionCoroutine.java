// Stand-in for the coroutine Kotlin builds from a suspending function of two arguments when the completion
// has the empty context: its one step calls the function with the receiver.
package x2;

import coroutine.internal.EmptyContextCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class RestrictedFunctionCoroutine extends EmptyContextCoroutine {
    public final Function2 block;
    public final Object receiver;

    public RestrictedFunctionCoroutine(Continuation completion, Function2 block, Object receiver) {
        super(completion);
        this.block = block;
        this.receiver = receiver;
    }

    /**
     * This stub calls block on every resume, while Kotlin's calls it once and then returns the
     * result.
     */
    @Override
    public Object invokeSuspend(Object result) {
        return block.invoke(receiver, this);
    }
}
