// Stand-in for androidx.core's ActivityRecreator step that stops watching once the relaunch is done.
package z;

import android.app.Application;

public class d_2 implements Runnable {
    final Application app;
    final f_2.a_2 callbacks;

    public d_2(Application app, f_2.a_2 callbacks) {
        this.app = app;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        app.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
