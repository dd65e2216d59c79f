// Stand-in for the consent SDK's form-loaded listener: shows the loaded form.
package D1;

import android.app.Activity;

public class I_2 implements config.Listener {
    final Activity activity;
    final s2.b_2 listener;

    public I_2(Activity activity, s2.b_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(x_2 form) {
        form.a(activity, listener);
    }
}
