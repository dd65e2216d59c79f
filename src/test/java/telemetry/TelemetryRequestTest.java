/*
 * Binds a telemetry client to a local Binder that Robolectric returns for the Play services
 * component. The test sends one TelemetryData and checks what arrives in onTransact. The client
 * must connect and the looper must idle before the request, because only then is the service proxy
 * in place. The ConnectionTracker entry added on connect must be gone after disconnect.
 */
package telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.internal.TelemetryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import K1.TaskCompletionSource;
import connection.ConnectionTracker;
import q1.TelemetryLoggingOptions;

@RunWith(RobolectricTestRunner.class)
public class TelemetryRequestTest {

    // Plays the Play services telemetry service: takes what a client sends.
    static final class TelemetryService extends Binder {
        /**
         * -1 means no transaction has arrived yet.
         */
        int code = -1;
        int flags = -1;
        int version = -1;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException if the caller wrote another descriptor, so
            // a wrong proxy fails here.
            data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            this.code = code;
            this.flags = flags;
            // A leading 1 marks a present parcelable; the next int is kept as the version, which
            // should equal the 7 that was sent.
            if (data.readInt() == 1) {
                version = data.readInt();
            }
            return true;
        }
    }

    @Test
    public void telemetryDataReachesTheBoundService() {
        Application application = RuntimeEnvironment.getApplication();
        TelemetryService service = new TelemetryService();
        // Any bind to this component name now receives the service binder.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "TelemetryService"), service);

        TelemetryClient client = (TelemetryClient) new TelemetryClientFactory()
                .buildClient(application, Looper.getMainLooper(), null, new TelemetryLoggingOptions("ClientTelemetry.API"), null, null);
        assertEquals("ClientTelemetry.API", client.getGetServiceRequestExtraArgs().getString("api"));
        assertTrue(client.connect());
        // bindService delivers the connection through the main looper, so the client only holds
        // the proxy after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.getService() instanceof TelemetryServiceProxy);
        assertFalse(ConnectionTracker.getInstance().connections.isEmpty());

        TaskCompletionSource completion = new TaskCompletionSource();
        // The Binder is in this process, so transact calls onTransact directly even when one-way;
        // the fields below are already set.
        new TelemetryDataRequest(new TelemetryData(7)).accept(client, completion);

        assertEquals(1, service.code);
        // The call is sent one-way, so the client does not wait for a reply.
        assertEquals(IBinder.FLAG_ONEWAY, service.flags);
        assertEquals(7, service.version);
        assertTrue(completion.complete);

        client.disconnect();
        assertTrue(ConnectionTracker.getInstance().connections.isEmpty());
    }
}
