// Stand-in for androidx.core's ActivityRecreator step that stops watching once the relaunch is done.
package z;

import android.app.Application;

public class CallbacksRemover implements Runnable {
    final Application app;
    final ActivityRecreator.LifecycleCheckCallbacks callbacks;

    public CallbacksRemover(Application app, ActivityRecreator.LifecycleCheckCallbacks callbacks) {
        this.app = app;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        app.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
