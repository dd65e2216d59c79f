/*
 * Rebuilds a zza from a Parcel laid out as tagged fields. readHeader gives the end position, the
 * loop fills three string slots by field id, and ensureAtEnd checks the final position against
 * that end. newArray supplies the typed array that Parcelable.Creator needs.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.offline.buffering.zza;

import obdeno.ParcelReader;

public final class OfflineRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zza[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String thirdValue = null;
        int end = ParcelReader.readHeader(parcel);
        String secondValue = null;
        String firstValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, so a header of 0x00040002
            // selects field 2. Unknown ids are skipped, absent ones stay null, and a repeated id
            // keeps its last value.
            switch ((char) (header)) {
                case 1:
                    firstValue = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    secondValue = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    thirdValue = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zza(firstValue, secondValue, thirdValue);
    }
}
