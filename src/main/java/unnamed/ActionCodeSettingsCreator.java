/*
 * Rebuilds an ActionCodeSettings from a Parcel in the SafeParcel layout of Google Play services,
 * serving as its Parcelable creator. createFromParcel reads a header that gives the object's end
 * position. It then walks tagged fields up to that position and routes each field id to a local.
 * Finally it passes the ten locals to the ActionCodeSettings constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.ActionCodeSettings;

public final class ActionCodeSettingsCreator implements Parcelable.Creator<ActionCodeSettings> {
    @Override // android.os.Parcelable.Creator
    public final ActionCodeSettings createFromParcel(Parcel parcel) {
        // A field absent from the parcel keeps its default here: null for strings, false for
        // booleans and 0 for field 9.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        boolean z = false;
        boolean z2 = false;
        int integerNullable = 0;
        // Returns the end offset of this object's data, and the loop below stops there.
        int position = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < position) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each header carries a field id; ids 1 to 10 map to one local each, so field 6 lands
            // in str5, which is the sixth constructor argument.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    z2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    integerNullable = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                // An unknown id is skipped by its recorded size, so extra fields do not stop the
                // read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails when the read position does not match the end given by the header, so a malformed
        // size is not accepted silently.
        SafeParcelReader.ensureAtEnd(parcel, position);
        return new ActionCodeSettings(str, str2, str3, str4, z, str5, z2, str6, integerNullable, str7);
    }

    @Override // android.os.Parcelable.Creator
    public final ActionCodeSettings[] newArray(int size) {
        return new ActionCodeSettings[size];
    }
}
