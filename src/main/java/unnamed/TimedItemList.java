/*
 * A list of Cue items with a duration that can be saved to and restored from a Bundle. Items are
 * copied on construction. Saving drops any cue that carries a bitmap, so a save-and-restore round
 * trip can return fewer items.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class TimedItemList implements com.google.android.exoplayer2.f {
    /**
     * A shared empty instance with zero duration.
     */
    public static final TimedItemList EMPTY = new TimedItemList(CommentsParser.empty(), 0L);
    public static final String FIELD_ITEMS = BundleKeys.keyOf(0);
    public static final String FIELD_DURATION = BundleKeys.keyOf(1);
    /**
     * Restoring through CREATOR is the same as calling fromBundle.
     */
    public static final com.google.android.exoplayer2.f.a CREATOR = bundle -> fromBundle(bundle);
    public final CommentsParser items;
    public final long durationMs;

    public static final TimedItemList fromBundle(Bundle bundle) {
        // A bundle without the item list gives an empty list instead of failing.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(FIELD_ITEMS);
        CommentsParser restoredItems = parcelableArrayList == null ? CommentsParser.empty() : BundleUtils.fromBundleList(Cue.CREATOR, parcelableArrayList);
        // A missing duration reads as 0.
        long j = bundle.getLong(FIELD_DURATION);
        return new TimedItemList(restoredItems, j);
    }

    public TimedItemList(final List list, final long durationMs) {
        // Copying keeps later changes to the caller's list from reaching this instance.
        this.items = CommentsParser.copyOf(list);
        this.durationMs = durationMs;
    }

    /** Keeps only the items that carry no bitmap. */
    public static CommentsParser filterUnkeyed(final List list) {
        final CommentsParser.Builder builder = CommentsParser.builder();
        for (int i = 0; i < list.size(); i++) {
            if (((Cue) list.get(i)).bitmap == null) {
                builder.add((Cue) list.get(i));
            }
        }
        return builder.build();
    }

    @Override
    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        // Only bitmap-free cues are written; for example, three items with one bitmap cue save as
        // two.
        bundle.putParcelableArrayList(FIELD_ITEMS, BundleUtils.toBundleArrayList(filterUnkeyed(this.items)));
        bundle.putLong(FIELD_DURATION, this.durationMs);
        return bundle;
    }
}
