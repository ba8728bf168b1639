/*
 * Rebuilds a zzac from a safe-parcel payload. After validating the object header, it reads fields
 * up to the end offset, taking field 1 and field 2 as the two longs and skipping any other id. An
 * absent field stays 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzac;

public final class LongPairParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      long first = 0L;
      long second = 0L;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
            case 1:
               first = SafeParcelReader.readLong(parcel, header);
               break;
            case 2:
               second = SafeParcelReader.readLong(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if reading ran past the end offset given by the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzac(first, second);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzac[size];
   }
}
