// Stand-in for androidx.core's ActivityRecreator step that hands the watcher the token being relaunched.
package z;

public class c_2 implements Runnable {
    final f_2.a_2 callbacks;
    final Object token;

    public c_2(f_2.a_2 callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.token = token;
    }
}
