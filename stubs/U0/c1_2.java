// Stand-in for the ads SDK's initialization-complete callback: marks the core initialized and tells
// the waiting listeners.
package U0;

import java.util.ArrayList;

public class c1_2 implements Runnable {
    final e1_2 core;

    public c1_2(e1_2 core, Object unused) {
        this.core = core;
    }

    @Override
    public void run() {
        ArrayList<Runnable> ready;
        synchronized (core.a) {
            core.c = false;
            core.d = true;
            ready = new ArrayList<>(core.b);
            core.b.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
    }
}
