// Stand-in for the coroutine Kotlin builds from a suspending function of two arguments in any other context:
// its one step calls the function with the receiver.
package x2;

import coroutine.internal.InterceptedCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FunctionCoroutine extends InterceptedCoroutine {
    public final Function2 block;
    public final Object receiver;

    public FunctionCoroutine(Continuation completion, CoroutineContext context, Function2 block, Object receiver) {
        super(completion, context);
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
