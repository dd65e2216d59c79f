// Stand-in for the ads SDK's executors: the background pool and a separate thread.
package Y0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newCachedThreadPool(r -> daemon(r, "ads-background"));
    public static final Executor separateThread = Executors.newSingleThreadExecutor(r -> daemon(r, "ads-init"));

    private AdExecutors() {
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
