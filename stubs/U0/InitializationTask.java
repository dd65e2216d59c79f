// Stand-in for the ads SDK's initialization task, run on an executor.
package U0;

import android.app.Activity;

public class InitializationTask implements Runnable {
    final MobileAdsCore core;
    final Activity activity;

    public InitializationTask(MobileAdsCore core, Activity activity, Object unused) {
        this.core = core;
        this.activity = activity;
    }

    @Override
    public void run() {
        core.initialize(activity);
    }
}
