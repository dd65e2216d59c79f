// Stand-in for the ads SDK's initialization task, run on an executor.
package U0;

import android.app.Activity;

public class a1_2 implements Runnable {
    final e1_2 core;
    final Activity activity;

    public a1_2(e1_2 core, Activity activity, Object unused) {
        this.core = core;
        this.activity = activity;
    }

    @Override
    public void run() {
        core.b(activity);
    }
}
