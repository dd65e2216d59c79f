// Stand-in for androidx.core's ActivityRecreator step that hands the watcher the token being relaunched.
package z;

public class RecreatingTokenSetter implements Runnable {
    final ActivityRecreator.LifecycleCheckCallbacks callbacks;
    final Object token;

    public RecreatingTokenSetter(ActivityRecreator.LifecycleCheckCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.token = token;
    }
}
