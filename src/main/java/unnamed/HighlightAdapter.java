/*
 * RecyclerView adapter that shows Highlight entries, each with an image and a title, optionally
 * followed by a button for creating a new one. Every row uses the same layout. getItemViewType
 * marks the last position as the button when showNewButton is set, and onBindViewHolder routes by
 * that type. Rows whose highlight already contains the story with storyId show an overlay and
 * ignore taps, while long presses always report their position. The button calls
 * onNewHighlightSelect.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.story.StoryItem;
import com.dralarix.android.data.model.story.highlight.Highlight;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

public final class HighlightAdapter extends RecyclerView.Adapter<HighlightAdapter.HighlightViewHolder> {
    /**
     * Never assigned here, so it stays 0, which differs from newItemViewType (1).
     */
    public int itemViewType;
    public List<Highlight> items;
    /**
     * Called with (position, false) on a tap and with (position, true) on a long press.
     */
    public final Function2 onHighlightSelect;
    public final Function0 onNewHighlightSelect;
    public final int newItemViewType = 1;
    public final boolean showNewButton;
    /**
     * Compared against StoryItem ids in bindHighlight. The default-argument constructor sets it to
     * -1.
     */
    public final long storyId;

    public static final class HighlightViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout alreadyHighlightedLayout;
        public final FrameLayout frameLayout;
        public final CircleImageView image;
        public final CustomTextView title;

        public HighlightViewHolder(View view) {
            super(view);
            // Each lookup is checked, so a layout missing any of the four ids throws here.
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.highlightTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.title = (CustomTextView) findViewById;
            View findViewById2 = view.findViewById(R.id.highlightImageView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.image = (CircleImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.frameLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.frameLayout = (FrameLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.alreadyHighlightedLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.alreadyHighlightedLayout = (FrameLayout) findViewById4;
        }

        public final FrameLayout getAlreadyHighlightedLayout() {
            return this.alreadyHighlightedLayout;
        }

        public final FrameLayout getFrameLayout() {
            return this.frameLayout;
        }

        public final CircleImageView getImageView() {
            return this.image;
        }

        public final CustomTextView getTitleView() {
            return this.title;
        }
    }

    public HighlightAdapter(List<Highlight> list, long storyId, boolean showNewButton, Function2 onHighlightSelect, Function0 onNewHighlightSelect) {
        super();
        Intrinsics.checkNotNullParameter(list, "highlightList");
        Intrinsics.checkNotNullParameter(onHighlightSelect, "onHighlightSelect");
        Intrinsics.checkNotNullParameter(onNewHighlightSelect, "onNewHighlightSelect");
        this.items = list;
        this.storyId = storyId;
        this.showNewButton = showNewButton;
        this.onHighlightSelect = onHighlightSelect;
        this.onNewHighlightSelect = onNewHighlightSelect;
    }

    public static final void onHighlightClick(boolean alreadyHighlighted, HighlightAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Taps on highlights that already hold the story are ignored. Long presses still report.
        if (!alreadyHighlighted) {
            adapter.onHighlightSelect.invoke(Integer.valueOf(position), Boolean.FALSE);
        }
    }

    public static final boolean onHighlightLongClick(HighlightAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onHighlightSelect.invoke(Integer.valueOf(position), Boolean.TRUE);
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }

    public static final void onNewButtonClick(HighlightAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onNewHighlightSelect.invoke();
    }

    public final void bindHighlight(int position, HighlightViewHolder holder) {
        Object found;
        Highlight highlight = this.items.get(position);
        ImageBindings.loadUrl(holder.getImageView(), highlight.getImage());
        holder.getTitleView().setText(highlight.getTitle());
        // Linear search for the first StoryItem whose id equals storyId. found stays null when
        // nothing matches or the list is empty.
        Iterator it = ((Iterable) highlight.getItems()).iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            if (((StoryItem) found).getId() == this.storyId) {
                break;
            }
        }
        boolean alreadyHighlighted = found != null;
        // Set on every bind because holders are recycled, and a previous row may have shown the
        // overlay.
        holder.getAlreadyHighlightedLayout().setVisibility(alreadyHighlighted ? View.VISIBLE : View.GONE);
        // The listeners capture this bind's position and flag. A rebind replaces them.
        holder.itemView.setOnClickListener(view -> onHighlightClick(alreadyHighlighted, this, position, view));
        holder.itemView.setOnLongClickListener(view -> onHighlightLongClick(this, position, view));
    }

    public final void bindNewButton(HighlightViewHolder holder) {
        // RecyclerView pools holders by view type, so the tint and cleared background set here
        // stay on button-type holders and are not reused for highlight rows.
        holder.getTitleView().setText(holder.itemView.getContext().getString(R.string.new_title));
        CircleImageView imageView = holder.getImageView();
        imageView.setImageResource(R.drawable.add_circle_big);
        imageView.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.oppositeColor));
        holder.getFrameLayout().setBackground(null);
        holder.itemView.setOnClickListener(view -> onNewButtonClick(this, view));
    }

    @Override
    public int getItemCount() {
        // Example: 3 highlights with the button give 4 rows, with the button at position 3.
        return this.showNewButton ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!this.showNewButton) {
            return this.itemViewType;
        }
        // The last position becomes the button only when showNewButton is set. With an empty list,
        // that is position 0.
        return position == getItemCount() - 1 ? this.newItemViewType : this.itemViewType;
    }

    public final List<Highlight> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders whose getItemViewType() equals newItemViewType get the button. All others bind the highlight
        // at position, which stays within items because the button comes last.
        if (holder.getItemViewType() == this.newItemViewType) {
            bindNewButton(holder);
        } else {
            bindHighlight(position, holder);
        }
    }

    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is not used: both kinds inflate highlight_list_item and differ only in how they
        // are bound. attachToRoot false leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlight_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new HighlightViewHolder(view);
    }

    public final void setItems(List<Highlight> list) {
        // Swaps the reference only, and this method makes no notify call.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public HighlightAdapter(List list, long storyId, boolean showNewButton, Function2 onHighlightSelect, Function0 onNewHighlightSelect, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask defaults storyId to -1, and bit 4 defaults showNewButton to true. Mask 6
        // applies both.
        this(list, (mask & 2) != 0 ? -1 : storyId, (mask & 4) != 0 ? true : showNewButton, onHighlightSelect, onNewHighlightSelect);
    }
}
