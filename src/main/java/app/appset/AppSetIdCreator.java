package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import obdeno.ParcelReader;

public final class AppSetIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String id = null;
        int scope = 0;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                case '\u0001':
                    id = ParcelReader.readString(parcel, header);
                    break;
                case '\u0002':
                    scope = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        return new ScopedId(id, scope);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScopedId[size];
    }
}
