/*
 * Rebuilds a PublisherAdViewOptions from a parcel. It reads field headers until the end position
 * from readHeader, taking a boolean from field 1 and binders from fields 2 and 3, and skips any
 * other field id so extra fields are tolerated.
 */
package ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

import obdeno.ParcelReader;

public final class PublisherAdViewOptionsCreator implements Parcelable.Creator {
  public PublisherAdViewOptionsCreator() {
  }
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    boolean flag = false;
    IBinder binder = null;
    IBinder secondBinder = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low 16 bits of the header are used as the field id.
      switch ((char) header) {
        case 1:
          flag = ParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          binder = ParcelReader.readBinder(parcel, header);
          break;
        case 3:
          secondBinder = ParcelReader.readBinder(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // Missing fields stay false or null, and when an id repeats its last value wins.
    return new PublisherAdViewOptions(flag, binder, secondBinder);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PublisherAdViewOptions[size];
  }
}
