// Stand-in for the ads SDK's initialization task for a separate thread; the same work as InitializationTask.
package U0;

import android.app.Activity;

public class SeparateThreadInitializationTask extends InitializationTask {
    public SeparateThreadInitializationTask(MobileAdsCore core, Activity activity, Object unused) {
        super(core, activity, unused);
    }
}
