// Stand-in for the consent SDK's per-app component: holds the consent information and the form manager.
package D1;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class a_2 {
    // Updates and form loads run here, off the main thread.
    static final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "consent");
        t.setDaemon(true);
        return t;
    });
    static a_2 instance;

    final Context app;
    final P0_2 info;
    final K_2 forms;

    a_2(Context app) {
        this.app = app;
        forms = new K_2(app, executor);
        info = new P0_2(new a1_2(app, forms, executor), forms);
    }

    // One component per application.
    public static synchronized a_2 a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new a_2(app);
        }
        return instance;
    }

    public P0_2 b() {
        return info;
    }

    public K_2 c() {
        return forms;
    }
}
