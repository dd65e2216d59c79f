/*
 * Checks the safe-parcel creators against ParcelWriter. Each case writes an object header, a set
 * of fields by id and finishes the header. It then rewinds the parcel and lets one creator rebuild
 * the object. The cases show that fields are matched by id rather than by position, that unknown
 * ids are skipped and that a null string comes back null. A second test corrupts the object size
 * so that a field runs past the end, which must raise BadParcelableException.
 */
package obdeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.offline.buffering.zza;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.formats.AdManagerAdViewOptionsCreator;
import ads.formats.PublisherAdViewOptionsCreator;
import app.appset.AppSetIdCreator;
import app.appset.AppSetIdInfoCreator;
import app.appset.ScopedId;
import parcel.OfflineRequestCreator;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {
    // The object header's own id; the reader only takes its size.
    private static final int OBJECT = 1;

    /**
     * The header declares a 4-byte payload, so a reader can bound or skip the field by its size
     * alone.
     */
    private static void writeInt(Parcel parcel, int fieldId, int value) {
        ParcelWriter.writeSizedHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    /**
     * finishHeader must run before rewinding, because it writes the object's final size at the
     * position that writeHeader returned. The parcel is recycled here, so callers must not touch
     * it afterwards.
     */
    private static Object readBack(Parcel parcel, int object, Parcelable.Creator creator) {
        ParcelWriter.finishHeader(parcel, object);
        parcel.setDataPosition(0);
        Object value = creator.createFromParcel(parcel);
        parcel.recycle();
        return value;
    }

    @Test
    public void eachCreatorReadsWhatParcelWriterWrote() {
        Parcel parcel = Parcel.obtain();
        // The returned position is kept for finishHeader once all fields are written.
        int object = ParcelWriter.writeHeader(parcel, OBJECT);
        ParcelWriter.writeString(parcel, 1, "app-set");
        // Id 9 means nothing to AppSetIdCreator; it must be skipped by its size so that the int
        // after it is still found.
        ParcelWriter.writeStringArray(parcel, 9, new String[] {"not read"});
        writeInt(parcel, 2, 2);
        ScopedId scopedId = (ScopedId) readBack(parcel, object, new AppSetIdCreator());
        assertEquals("app-set", scopedId.id);
        assertEquals(2, scopedId.scope);

        parcel = Parcel.obtain();
        object = ParcelWriter.writeHeader(parcel, OBJECT);
        // Written in reverse order: the creator assigns by id, so "first" still lands in first.
        ParcelWriter.writeString(parcel, 2, "second");
        ParcelWriter.writeString(parcel, 1, "first");
        com.google.android.gms.appset.zza info =
                (com.google.android.gms.appset.zza) readBack(parcel, object, new AppSetIdInfoCreator());
        assertEquals("first", info.first);
        assertEquals("second", info.second);

        parcel = Parcel.obtain();
        object = ParcelWriter.writeHeader(parcel, OBJECT);
        ParcelWriter.writeString(parcel, 1, "one");
        // A null string field must read back as null, not as an empty string.
        ParcelWriter.writeString(parcel, 2, null);
        ParcelWriter.writeString(parcel, 3, "three");
        zza offline = (zza) readBack(parcel, object, new OfflineRequestCreator());
        assertEquals("one", offline.first);
        assertNull(offline.second);
        assertEquals("three", offline.third);

        Binder binder = new Binder();
        parcel = Parcel.obtain();
        object = ParcelWriter.writeHeader(parcel, OBJECT);
        // The int 1 under id 1 reads back as a true flag.
        writeInt(parcel, 1, 1);
        ParcelWriter.writeIBinder(parcel, 2, binder);
        AdManagerAdViewOptions managerOptions =
                (AdManagerAdViewOptions) readBack(parcel, object, new AdManagerAdViewOptionsCreator());
        assertTrue(managerOptions.flag);
        assertSame(binder, managerOptions.binder);

        Binder second = new Binder();
        parcel = Parcel.obtain();
        object = ParcelWriter.writeHeader(parcel, OBJECT);
        writeInt(parcel, 1, 0);
        // The binder goes under id 3 rather than 2, so it must fill secondBinder and leave binder
        // null.
        ParcelWriter.writeIBinder(parcel, 3, second);
        PublisherAdViewOptions publisherOptions =
                (PublisherAdViewOptions) readBack(parcel, object, new PublisherAdViewOptionsCreator());
        assertEquals(false, publisherOptions.flag);
        assertNull(publisherOptions.binder);
        assertSame(second, publisherOptions.secondBinder);
    }

    @Test
    public void aFieldRunningPastTheObjectEndIsRefused() {
        Parcel parcel = Parcel.obtain();
        int object = ParcelWriter.writeHeader(parcel, OBJECT);
        writeInt(parcel, 2, 7);
        ParcelWriter.finishHeader(parcel, object);
        // The object claims only the field's header, so reading its value overruns the end.
        parcel.setDataPosition(object - 4);
        parcel.writeInt(4);
        parcel.setDataPosition(0);
        try {
            new AppSetIdCreator().createFromParcel(parcel);
            fail("read past the object end");
        } catch (BadParcelableException expected) {
        } finally {
            // Recycling in finally returns the parcel even when the expected exception is not
            // thrown.
            parcel.recycle();
        }
    }
}
