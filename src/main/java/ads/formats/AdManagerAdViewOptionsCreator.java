package ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;

import obdeno.ObdeNo;

public final class AdManagerAdViewOptionsCreator implements Parcelable.Creator {
  public AdManagerAdViewOptionsCreator() {
  }
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Fields may arrive in any order; the low 16 bits of each header, taken by the char cast,
    // select the field.
    int i = ObdeNo.readObjectEnd(parcel);
    boolean flag = false;
    IBinder binder = null;
    while (parcel.dataPosition() < i) {
      int header = parcel.readInt();
      switch ((char) header) {
        case 1:
          flag = ObdeNo.readBoolean(parcel, header);
          break;
        case 2:
          binder = ObdeNo.readBinder(parcel, header);
          break;
        // Unknown ids are skipped, and a missing field keeps false or null.
        default:
          ObdeNo.skipField(parcel, header);
          break;
      }
    }
    ObdeNo.ensureAtEnd(parcel, i);
    return new AdManagerAdViewOptions(flag, binder);
  }

  @Override
  public final Object[] newArray(int i) {
    return new AdManagerAdViewOptions[i];
  }
}
