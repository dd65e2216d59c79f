package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;
import obdeno.ObdeNo;

public final class AppSetIdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ObdeNo.readHeader(parcel);
        String first = null;
        String second = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                case '\u0001': {
                    first = ObdeNo.readString(parcel, header);
                    break;
                }
                case '\u0002': {
                    second = ObdeNo.readString(parcel, header);
                    break;
                }
                default:
                    ObdeNo.skipField(parcel, header);
            }
        }

        ObdeNo.checkEnd(parcel, end);
        return new zza(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
