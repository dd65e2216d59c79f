// Stand-in for the coroutine Kotlin builds from a suspending function of two arguments when the completion
// has the empty context: its one step calls the function with the receiver.
package x2;

import D2.p_2;
import coroutine.internal.EmptyContextCoroutine;
import w2.e_2;

public final class b_2 extends EmptyContextCoroutine {
    public final p_2 block;
    public final Object receiver;

    public b_2(e_2 completion, p_2 block, Object receiver) {
        super(completion);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public Object invokeSuspend(Object result) {
        return block.invoke(receiver, this);
    }
}
