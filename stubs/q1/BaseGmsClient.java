// Stand-in for Play services' BaseGmsClient: binds the service that answers the start action
// getStartServiceAction() in the Play services package and keeps the interface createServiceInterface()
// makes of its binder; getService() hands it out once connected.
package q1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import connection.ConnectionTracker;

public abstract class BaseGmsClient {
    public static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final Looper looper;
    public final int serviceId;
    private volatile IInterface service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Play services asks the bound broker for the API's service and checks its descriptor
            // before making the interface; this stub makes the interface straight from the binder
            // and tells no callbacks.
            service = createServiceInterface(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public BaseGmsClient(Context context, Looper looper, int serviceId) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
    }

    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public abstract Bundle getGetServiceRequestExtraArgs();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean getUseDynamicLookup();

    public boolean connect() {
        Intent intent = new Intent(getStartServiceAction()).setPackage(GMS_PACKAGE);
        return ConnectionTracker.getInstance().bind(context, GMS_PACKAGE, intent, connection, Context.BIND_AUTO_CREATE, null);
    }

    public void disconnect() {
        ConnectionTracker.getInstance().unbind(context, connection);
        service = null;
    }

    public IInterface getService() {
        IInterface connected = service;
        if (connected == null) {
            throw new IllegalStateException("Not connected: call connect() and wait for the service");
        }
        return connected;
    }
}
