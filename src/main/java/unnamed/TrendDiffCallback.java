package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.dralarix.wismediaeditor.data.model.hashtag.Trend;

public final class TrendDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Trend trend = (Trend) oldItem;
        Trend trend2 = (Trend) newItem;
        F80.g(trend, "oldItem");
        F80.g(trend2, "newItem");
        return F80.b(trend, trend2);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Trend trend = (Trend) oldItem;
        Trend trend2 = (Trend) newItem;
        F80.g(trend, "oldItem");
        F80.g(trend2, "newItem");
        return F80.b(trend.getName(), trend2.getName());
    }
}
