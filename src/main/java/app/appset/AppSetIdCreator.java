package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import obdeno.ObdeNo;

public final class AppSetIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ObdeNo.readHeader(parcel);
        String id = null;
        int scope = 0;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                case '\u0001':
                    id = ObdeNo.readString(parcel, header);
                    break;
                case '\u0002':
                    scope = ObdeNo.readInt(parcel, header);
                    break;
                default:
                    ObdeNo.skipField(parcel, header);
            }
        }

        ObdeNo.checkEnd(parcel, end);
        return new ScopedId(id, scope);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ScopedId[i];
    }
}
