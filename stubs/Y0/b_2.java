// Stand-in for the ads SDK's executors: a the background pool, b a separate thread.
package Y0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class b_2 {
    public static final Executor a = Executors.newCachedThreadPool(r -> daemon(r, "ads-background"));
    public static final Executor b = Executors.newSingleThreadExecutor(r -> daemon(r, "ads-init"));

    private b_2() {
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
