/*
 * Rebuilds an AdManagerAdViewOptions from a parcel. It reads field headers until the end position
 * that readHeader returns, keeping a boolean from field 1 and a binder from field 2. Any other
 * field id is skipped, so extra fields do not break reading.
 */
package ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;

import obdeno.ParcelReader;

public final class AdManagerAdViewOptionsCreator implements Parcelable.Creator {
  public AdManagerAdViewOptionsCreator() {
  }
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    boolean flag = false;
    IBinder binder = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The cast keeps only the low 16 bits of the header, which serve as the field id.
      switch ((char) header) {
        case 1:
          flag = ParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          binder = ParcelReader.readBinder(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // An absent field keeps its default (false or null), and a repeated one keeps its last value.
    return new AdManagerAdViewOptions(flag, binder);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AdManagerAdViewOptions[size];
  }
}
