// Stand-in for the consent SDK's per-app component: holds the consent information and the form manager.
package D1;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConsentComponent {
    // Updates and form loads run here, off the main thread.
    static final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "consent");
        t.setDaemon(true);
        return t;
    });
    static ConsentComponent instance;

    final Context app;
    final ConsentInformationImpl info;
    final FormManager forms;

    ConsentComponent(Context app) {
        this.app = app;
        forms = new FormManager(app, executor);
        info = new ConsentInformationImpl(new ConsentInfoUpdater(app, forms, executor), forms);
    }

    // One component per application.
    public static synchronized ConsentComponent get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new ConsentComponent(app);
        }
        return instance;
    }

    public ConsentInformationImpl getConsentInformation() {
        return info;
    }

    public FormManager getFormManager() {
        return forms;
    }
}
