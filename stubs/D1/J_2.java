// Stand-in for the consent SDK's form-load-failure listener: the flow ends without a form.
package D1;

import android.util.Log;

public class J_2 {
    final s2.b_2 listener;

    public J_2(s2.b_2 listener) {
        this.listener = listener;
    }

    public void a(config.Result error) {
        Log.w("UserMessagingPlatform", error.label);
        listener.a();
    }
}
