// Stand-in for the consent SDK's form builder: builds a consent form from the form parameters.
package D1;

import android.content.Context;

public class j_2 {
    public final K_2.Provider<x_2> a;

    public j_2(Context context, M_2 params, Object unused) {
        this.a = () -> new x_2(params);
    }
}
