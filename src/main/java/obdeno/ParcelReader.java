/*
 * Static helpers that walk a Parcel field by field. Each read is given a header int the caller has
 * already read, and uses getSize to learn the payload length. It then leaves the position just
 * past that payload. readHeader bounds an object by returning its end position, and ensureAtEnd
 * checks afterwards that the field reads landed exactly there.
 */
package obdeno;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads what ParcelWriter writes: each field is a header (field id in the low 16 bits, payload
 * length in the high 16 bits, or the 0xffff marker followed by the length as its own int) and
 * then its payload.
 */
public class ParcelReader {

    /**
     * Static helpers only; this class is never instantiated.
     */
    private ParcelReader() {
    }

    // Payload length of the field whose header was just read; the extended form reads one more int.
    public static int getSize(Parcel parcel, int header) {
        // Only an all-ones high half selects the extended form. For example, header 0x00080003
        // gives 8 here, while 0xffff0003 makes the next int the length.
        if ((header & 0xffff0000) != 0xffff0000) {
            return header >>> 16;
        }
        return parcel.readInt();
    }

    // Reads an object header and returns the position where the object's fields end.
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = getSize(parcel, header);
        int start = parcel.dataPosition();
        int end = start + size;
        // Rejects a negative extended length and a payload past dataSize. For example, start 100
        // and size 40 give end 140, which throws when dataSize is 120.
        if (size < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("Object size " + size + " at " + start + " runs past the parcel end " + parcel.dataSize());
        }
        return end;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = getSize(parcel, header);
        // Moves the position by the payload length without reading any of it.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        getSize(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    // A zero-length field reads as null; otherwise reading resumes right after the payload.
    public static String readString(Parcel parcel, int header) {
        int size = getSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumping to start + size, rather than staying where readString stopped, keeps the next
        // header aligned even when the payload holds more bytes than the string used.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = getSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return binder;
    }

    // Throws unless the fields were read exactly up to the object's end.
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Reading stopped at " + parcel.dataPosition() + ", the object ends at " + end);
        }
    }
}
