/*
 * Rebuilds a TotpMultiFactorInfo from a SafeParcel-format parcel. After validating the object
 * header, it reads tagged fields up to the end offset and keeps ids 1 to 4. It then checks that
 * reading stopped exactly at that offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzagr;
import com.google.firebase.auth.TotpMultiFactorInfo;

public final class TotpMultiFactorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: 0 for the timestamp and null for the
        // rest.
        long timestamp = 0;
        String uid = null;
        zzagr totpInfo = null;
        String displayName = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                uid = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                displayName = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                timestamp = SafeParcelReader.readLong(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                totpInfo = SafeParcelReader.createParcelable(parcel, header, zzagr.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TotpMultiFactorInfo(uid, displayName, timestamp, totpInfo);
    }

    @Override
    public final Object[] newArray(int i) {
        // Every slot in the returned array starts as null.
        return new TotpMultiFactorInfo[i];
    }
}
