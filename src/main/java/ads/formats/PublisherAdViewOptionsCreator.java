package ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

import obdeno.ObdeNo;

public final class PublisherAdViewOptionsCreator implements Parcelable.Creator {
  public PublisherAdViewOptionsCreator() {
  }
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Reads until the object end, dispatching on the low 16 bits of each header; the order of
    // fields in the parcel does not matter.
    int i = ObdeNo.readObjectEnd(parcel);
    boolean flag = false;
    IBinder binder = null;
    IBinder secondBinder = null;
    while (parcel.dataPosition() < i) {
      int header = parcel.readInt();
      switch ((char) header) {
        case 1:
          flag = ObdeNo.readBoolean(parcel, header);
          break;
        case 2:
          binder = ObdeNo.readBinder(parcel, header);
          break;
        case 3:
          secondBinder = ObdeNo.readBinder(parcel, header);
          break;
        // Unknown ids are skipped; a repeated id overwrites the earlier value.
        default:
          ObdeNo.skipField(parcel, header);
          break;
      }
    }
    ObdeNo.ensureAtEnd(parcel, i);
    return new PublisherAdViewOptions(flag, binder, secondBinder);
  }

  @Override
  public final Object[] newArray(int i) {
    return new PublisherAdViewOptions[i];
  }
}
