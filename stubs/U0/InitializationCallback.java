// Stand-in for the ads SDK's initialization-complete callback: marks the core initialized and tells
// the waiting listeners.
package U0;

import java.util.ArrayList;

public class InitializationCallback implements Runnable {
    final MobileAdsCore core;

    public InitializationCallback(MobileAdsCore core, Object unused) {
        this.core = core;
    }

    @Override
    public void run() {
        ArrayList<Runnable> ready;
        synchronized (core.listenerLock) {
            core.initializing = false;
            core.initialized = true;
            ready = new ArrayList<>(core.listeners);
            core.listeners.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
    }
}
