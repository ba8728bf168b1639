/*
 * Marshals a list to bytes: it stores the list as a parcelable array list under key "c" in a
 * Bundle, writes that Bundle to a pooled Parcel, then recycles the Parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class ParcelSerializer {
    public byte[] serialize(List list) {
        ArrayList items = ListConverters.toArrayList(list);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", items);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
