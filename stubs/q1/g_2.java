// Stand-in for Play services' GmsClient: a BaseGmsClient that is also an API's client.
package q1;

import android.content.Context;
import android.os.Looper;

public abstract class g_2 extends e_2 implements o1.d_2 {
    public final f_2 settings;

    public g_2(Context context, Looper looper, int serviceId, f_2 settings, p1.d_2 callbacks, p1.j_2 listener) {
        super(context, looper, serviceId);
        this.settings = settings;
    }
}
