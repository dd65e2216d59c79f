package telemetry;

import K1.k_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.TelemetryData;

import p1.l_2;

public final class TelemetryDataRequest implements l_2 {

    public final TelemetryData data;

    public TelemetryDataRequest(TelemetryData telemetryData) {
        this.data = telemetryData;
    }

    @Override
    public final void a(o1.d_2 client, k_2 completion) {
        try {
            q1.e_2 gmsClient = (TelemetryClient) client;
            o1.a_2 api = TelemetryApi.API;
            B1.a_2 proxy = (TelemetryServiceProxy) gmsClient.w();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.d);
            int marker = B1.c_2.a;
            Parcelable parcelable = data;
            // a leading 0/1 flag tells the service whether the data follows
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, 0);
            }
            try {
                // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY): there is no reply parcel,
                // so the call does not wait for the service.
                proxy.c.transact(1, parcel, null, 1);
            } finally {
                // Recycled even when transact throws, so the pooled parcel is always returned.
                parcel.recycle();
            }
            completion.a(null);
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
