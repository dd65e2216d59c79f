package telemetry;

import K1.TaskCompletionSource;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.TelemetryData;

import p1.RemoteCall;

public final class TelemetryDataRequest implements RemoteCall {

    public final TelemetryData data;

    public TelemetryDataRequest(TelemetryData telemetryData) {
        this.data = telemetryData;
    }

    @Override
    public final void accept(o1.Client client, TaskCompletionSource completion) {
        try {
            q1.BaseGmsClient gmsClient = (TelemetryClient) client;
            o1.Api api = TelemetryApi.API;
            B1.BaseProxy proxy = (TelemetryServiceProxy) gmsClient.getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            int marker = B1.ParcelHelpers.a;
            Parcelable parcelable = data;
            // a leading 0/1 flag tells the service whether the data follows
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, 0);
            }
            try {
                // Transaction code 1, one-way: there is no reply parcel,
                // so the call does not wait for the service.
                proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                // Recycled even when transact throws, so the pooled parcel is always returned.
                parcel.recycle();
            }
            completion.setResult(null);
        } catch (Throwable thrown) {
            // On any failure the completion is never called, and the error propagates unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
