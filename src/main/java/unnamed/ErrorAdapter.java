/*
 * Shows a single error card in a RecyclerView, with an optional icon, title, message and action
 * button filled from the fields at bind time. When attached to a grid, it wraps the grid's span
 * lookup so that the final position of the list takes the whole row. On staggered grids, the card
 * is marked full span at bind time instead. A button click is routed through handleButtonClick to
 * the stored onButtonClick action.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class ErrorAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    public Integer iconRes;
    public String title;
    public String message;
    public String buttonText;
    /**
     * Read at click time through handleButtonClick, so replacing it later takes effect on a view
     * that is already bound.
     */
    public ClickAction onButtonClick;

    public ErrorAdapter(Integer icon, String title, String message, String buttonText, ClickAction onButtonClick) {
        super();

        this.iconRes = icon;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.onButtonClick = onButtonClick;
    }

    public static final void handleButtonClick(ErrorAdapter adapter, View it) {
        adapter.onButtonClick.invoke();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Always exactly one row, whatever the fields hold.
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        Logger.log$default("ListErrorAdapter onBindViewHolder", null, 2, null);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only staggered grid params carry a full-span flag; plain grids are handled by the span
        // lookup installed in onAttachedToRecyclerView.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }

        ViewDataBinding binding = holder.getBinding();
        ErrorItemBinding errorBinding = (ErrorItemBinding) (binding instanceof ErrorItemBinding ? binding : null);
        // A holder bound to another binding type is left untouched.
        if (errorBinding == null) {
            return;
        }


        if (iconRes != null) {
            errorBinding.icon.setImageResource(iconRes.intValue());
        }

        if (title != null) {
            errorBinding.title.setText(title);
        }

        // Message and button are made visible only when their text is set; nothing here hides them
        // when it is null.
        if (message != null) {
            errorBinding.message.setVisibility(View.VISIBLE);
            errorBinding.message.setText(message);
        }

        if (buttonText != null) {
            errorBinding.button.setVisibility(View.VISIBLE);
            errorBinding.button.setText(buttonText);
        }

        // Set on every bind, even when buttonText is null.
        errorBinding.button.setOnClickListener(view -> handleButtonClick(this, view));

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ErrorItemBinding inflate = ErrorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new BindingViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        GridLayoutManager gridLayoutManager = (layoutManager instanceof GridLayoutManager) ? (GridLayoutManager) layoutManager : null;

        if (gridLayoutManager == null) {
            return;
        }

        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        ErrorSpanSizeLookup errorSpanSizeLookup = (spanSizeLookup instanceof ErrorSpanSizeLookup) ? (ErrorSpanSizeLookup) spanSizeLookup : null;
        if (errorSpanSizeLookup != null) {
            // unwrap a previously installed lookup so wrappers don't stack
            GridLayoutManager.SpanSizeLookup delegate = errorSpanSizeLookup.getDelegate();
            if (delegate != null) spanSizeLookup = delegate;
        }

        // Re-attaching to the same grid therefore leaves exactly one ErrorSpanSizeLookup around
        // the original lookup.
        gridLayoutManager.setSpanSizeLookup(new ErrorSpanSizeLookup(recyclerView, gridLayoutManager, spanSizeLookup));
    }

    /**
     * Gives the last adapter position all of the grid's spans and asks the wrapped lookup for
     * every other position.
     */
    public static final class ErrorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public final GridLayoutManager layoutManager;
        public final GridLayoutManager.SpanSizeLookup delegate;
        public final RecyclerView recyclerView;

        public ErrorSpanSizeLookup(RecyclerView recyclerView, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup delegate) {
            super();

            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            this.delegate = delegate;
        }

        @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
        public int getSpanSize(int i) {
            RecyclerView recyclerView = this.recyclerView;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            // Counts the items of whatever adapter the RecyclerView holds, which may hold more
            // items than this adapter; with no adapter the count is 0, so no position matches and
            // every position goes to the delegate.
            int itemCount = adapter != null ? adapter.getItemCount() : 0;

            // the last item spans the full row
            int n = 1;
            // Example: with 5 items and 3 spans, position 4 gets a size of 3, while positions 0 to
            // 3 use the delegate's sizes.
            if (i == itemCount - n) {
                n = this.layoutManager.getSpanCount();
            } else {
                n = this.delegate.getSpanSize(i);
            }
            return n;
        }

        public final GridLayoutManager.SpanSizeLookup getDelegate() {
            return this.delegate;
        }
    }
}
