package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

import com.dralarix.wismediaeditor.data.model.hashtag.Trend;

public final class TrendDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Trend trend = (Trend) oldItem;
        Trend trend2 = (Trend) newItem;
        Intrinsics.checkNotNullParameter(trend, "oldItem");
        Intrinsics.checkNotNullParameter(trend2, "newItem");
        return Intrinsics.areEqual(trend, trend2);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Trend trend = (Trend) oldItem;
        Trend trend2 = (Trend) newItem;
        Intrinsics.checkNotNullParameter(trend, "oldItem");
        Intrinsics.checkNotNullParameter(trend2, "newItem");
        return Intrinsics.areEqual(trend.getName(), trend2.getName());
    }
}
