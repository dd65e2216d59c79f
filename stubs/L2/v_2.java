// Stand-in for kotlinx's CoroutineDispatcher: an interceptor that runs resumed continuations where dispatch puts them.
package L2;

import w2.g_2;
import w2.h_2;
import w2.k_2;

public abstract class v_2 implements g_2 {
    public abstract void dispatch(k_2 context, Runnable block);

    // As a context of its own, the dispatcher holds only itself, under the interceptor key.
    @Override
    public h_2 g(Object key) {
        return key == g_2.d ? this : null;
    }
}
