// Stand-in for Play services' GmsClient: a BaseGmsClient that is also an API's client.
package q1;

import android.content.Context;
import android.os.Looper;

public abstract class GmsClient extends BaseGmsClient implements o1.Client {
    public final ClientSettings settings;

    /**
     * The callbacks and listener are ignored here, while Play services' GmsClient passes them on.
     */
    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings, p1.ConnectionCallbacks callbacks, p1.OnConnectionFailedListener listener) {
        super(context, looper, serviceId);
        this.settings = settings;
    }
}
