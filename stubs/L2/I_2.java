// Stand-in for kotlinx's AbstractCoroutine: a continuation that runs in the context g.
package L2;

import w2.e_2;
import w2.k_2;

public abstract class I_2 implements e_2 {
    public final k_2 g;

    public I_2(k_2 context) {
        this.g = context;
    }

    @Override
    public final k_2 getContext() {
        return g;
    }
}
