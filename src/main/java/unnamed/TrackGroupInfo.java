/*
 * Holds a named group with a long time value, an unmodifiable list of formats searched by id, an
 * unmodifiable list of items, and optional DRM info.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class TrackGroupInfo {
    public final String name;
    public final long timeUs;
    public final List items;
    public final List formats;
    public final DrmInfo drmInitData;

    public TrackGroupInfo(String str, long j, List list, List list2) {
        this(str, j, list, list2, null);
    }

    /**
     * Linear search returning the position of the first format whose id matches, or -1; every
     * entry must be a TrackGroupEntry or the cast throws.
     */
    public int indexOfId(int i) {
        int size = this.formats.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (((TrackGroupEntry) this.formats.get(i2)).id == i) {
                return i2;
            }
        }
        return -1;
    }

    public TrackGroupInfo(String str, long j, List list, List list2, DrmInfo drmInfo) {
        this.name = str;
        this.timeUs = j;
        // The third argument becomes formats and the fourth items; both are read-only views, so
        // later changes to the caller's lists show through.
        this.formats = Collections.unmodifiableList(list);
        this.items = Collections.unmodifiableList(list2);
        this.drmInitData = drmInfo;
    }
}
