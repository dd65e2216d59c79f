// Stand-in for the ads SDK's initialization task for a separate thread; the same work as a1_2.
package U0;

import android.app.Activity;

public class b1_2 extends a1_2 {
    public b1_2(e1_2 core, Activity activity, Object unused) {
        super(core, activity, unused);
    }
}
