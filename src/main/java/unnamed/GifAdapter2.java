/*
 * List adapter for GIF items. Each new holder gets a freshly inflated item binding and the
 * adapter's click listener. Binding hands the item at a position to its holder, and list changes
 * are diffed with one shared callback.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.wismediaeditor.gif.Gif;

public final class GifAdapter2 extends ListAdapterBase {
    /**
     * One diff callback instance is shared by every adapter of this class.
     */
    public static final GifDiffCallback DIFF_CALLBACK = new GifDiffCallback();
    public final GifClickListener onGifClicked;

    public GifAdapter2(GifClickListener gifClickListener) {
        super(DIFF_CALLBACK, null, null, 6, null);
        Intrinsics.checkNotNullParameter(gifClickListener, "onGifClicked");
        this.onGifClicked = gifClickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GifViewHolder gifViewHolder = (GifViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(gifViewHolder, "holder");
        Gif gif = (Gif) getItem(i);
        // A null item at this position leaves the holder showing whatever it was bound to before.
        if (gif != null) {
            gifViewHolder.bind(gif);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        ItemGifBinding itemGifBinding = ItemGifBinding.inflate(from, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemGifBinding, "inflate(...)");
        return new GifViewHolder(itemGifBinding, this.onGifClicked);
    }
}
