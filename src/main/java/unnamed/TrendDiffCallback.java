/*
 * DiffUtil callback for Trend lists. Two entries are the same item when their names are equal and
 * unchanged when the Trend objects are equal by equals. Casts and null checks throw on null or
 * non-Trend items.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

import com.dralarix.wismediaeditor.data.model.hashtag.Trend;

public final class TrendDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Trend oldTrend = (Trend) oldItem;
        Trend newTrend = (Trend) newItem;
        Intrinsics.checkNotNullParameter(oldTrend, "oldItem");
        Intrinsics.checkNotNullParameter(newTrend, "newItem");
        return Intrinsics.areEqual(oldTrend, newTrend);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Trend oldTrend = (Trend) oldItem;
        Trend newTrend = (Trend) newItem;
        Intrinsics.checkNotNullParameter(oldTrend, "oldItem");
        Intrinsics.checkNotNullParameter(newTrend, "newItem");
        // A renamed trend counts as a new item, so it is removed and inserted rather than updated
        // in place.
        return Intrinsics.areEqual(oldTrend.getName(), newTrend.getName());
    }
}
