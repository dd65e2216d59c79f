/*
 * Static helpers that write fields into an Android Parcel in a tagged, length-prefixed layout.
 * Each write method skips a null value entirely. Otherwise it calls writeHeader to emit the field
 * id and a zero length, writes the payload, and calls finishHeader to patch the real length in, so
 * the two calls must stay paired around the payload. Typed arrays and lists write a count, then,
 * for each element, either 0 for null or a size word followed by the element's bytes.
 */
package obdeno;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {

    private ParcelWriter() {
    }

    public static void writeBundle(Parcel parcel, int fieldId, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        parcel.writeBundle(bundle);
        finishHeader(parcel, headerPos);
    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        parcel.writeByteArray(bytes);
        finishHeader(parcel, headerPos);
    }

    public static void writeIBinder(Parcel parcel, int fieldId, IBinder binder) {
        if (binder == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, headerPos);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        // The length comes from data positions, so the Parcelable may write any number of bytes.
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, headerPos);
    }

    public static void writeString(Parcel parcel, int fieldId, String value) {
        if (value == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        parcel.writeString(value);
        finishHeader(parcel, headerPos);
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] values) {
        if (values == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        parcel.writeStringArray(values);
        finishHeader(parcel, headerPos);
    }

    public static void writeStringList(Parcel parcel, int fieldId, List list) {
        if (list == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        parcel.writeStringList(list);
        finishHeader(parcel, headerPos);
    }

    public static void writeTypedArray(Parcel parcel, int fieldId, Parcelable[] items, int flags) {
        if (items == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        int length = items.length;
        // The count comes first, so a reader knows how many element slots follow, nulls included.
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = items[index];
            if (parcelable == null) {
                // A null element is a single 0 word with no body.
                parcel.writeInt(0);
            } else {
                // Each element is prefixed with a presence flag that is then overwritten with its size
                int markerPos = parcel.dataPosition();
                parcel.writeInt(1);
                int startPos = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int endPos = parcel.dataPosition();
                // Example: with the marker at 100 and a body from 104 to 124, the 1 at 100 is
                // overwritten with 20 and the position returns to 124.
                parcel.setDataPosition(markerPos);
                parcel.writeInt(endPos - startPos);
                parcel.setDataPosition(endPos);
            }
        }
        finishHeader(parcel, headerPos);
    }

    public static void writeTypedList(Parcel parcel, int fieldId, List list) {
        if (list == null) {
            return;
        }
        int headerPos = writeHeader(parcel, fieldId);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Each element is prefixed with a presence flag that is then overwritten with its size
                int markerPos = parcel.dataPosition();
                parcel.writeInt(1);
                int startPos = parcel.dataPosition();
                // List elements are always written with flags 0, while writeTypedArray passes its
                // flags argument through.
                parcelable.writeToParcel(parcel, 0);
                int endPos = parcel.dataPosition();
                parcel.setDataPosition(markerPos);
                parcel.writeInt(endPos - startPos);
                parcel.setDataPosition(endPos);
            }
        }
        finishHeader(parcel, headerPos);
    }

    // Back-fills the payload length into the placeholder written by writeHeader.
    public static void finishHeader(Parcel parcel, int nextPos) {
        int position = parcel.dataPosition();
        // nextPos - 4 is the length placeholder written just before the payload. Example: a header
        // started at 40 puts the id at 40 and the placeholder at 44, and the payload starts at 48;
        // if writing ends at 60, 12 is stored at 44.
        parcel.setDataPosition(nextPos - 4);
        parcel.writeInt(position - nextPos);
        parcel.setDataPosition(position);
    }

    // Writes the field id with the extended-size marker and a length placeholder; returns where the payload starts.
    public static int writeHeader(Parcel parcel, int fieldId) {
        // The OR sets all upper 16 bits, so fieldId must fit in the lower 16 bits, because any
        // higher bits are overwritten by the marker.
        parcel.writeInt(fieldId | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeSizedHeader(Parcel parcel, int fieldId, int size) {
        // Packs the size into the upper 16 bits and the id into the lower ones in one word, with
        // no separate length; for example, id 3 and size 8 give 0x00080003.
        parcel.writeInt(fieldId | size << 16);
    }
}
