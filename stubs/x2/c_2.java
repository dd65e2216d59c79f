// Stand-in for the coroutine Kotlin builds from a suspending function of two arguments in any other context:
// its one step calls the function with the receiver.
package x2;

import D2.p_2;
import coroutine.internal.InterceptedCoroutine;
import w2.e_2;
import w2.k_2;

public final class c_2 extends InterceptedCoroutine {
    public final p_2 block;
    public final Object receiver;

    public c_2(e_2 completion, k_2 context, p_2 block, Object receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public Object invokeSuspend(Object result) {
        return block.invoke(receiver, this);
    }
}
