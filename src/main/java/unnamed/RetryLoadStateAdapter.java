/*
 * Footer adapter for paged loading state. onCreateViewHolder inflates a FooterLoadStateBinding and
 * wraps it in a holder. Each bind makes the footer span the full width in staggered grids. It
 * shows only the progress bar while loading, and otherwise shows the retry button, error message
 * and error view. A click on retry invokes the function passed to the constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class RetryLoadStateAdapter extends LoadStateAdapter{

    /**
     * The holder keeps the binding so each bind reaches its views without looking them up.
     */
    public static final class LoadStateViewHolder extends RecyclerView.ViewHolder{
        public final FooterLoadStateBinding binding;

        public LoadStateViewHolder(FooterLoadStateBinding binding) {
            // Java requires super first, so a null binding fails with NullPointerException from
            // getRoot before the Kotlin null check runs.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final FooterLoadStateBinding getBinding() {
            return binding;
        }
    }

    public RetryLoadStateAdapter(final Function0 retry) {
        super();
        Intrinsics.checkNotNullParameter(retry, "retry");
        this.retryAction = retry;
    }

    /**
     * Static click target that takes the adapter explicitly. The clicked view is ignored.
     */
    public static final void onRetryClicked(RetryLoadStateAdapter this$0, final View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.retryAction.invoke();
    }

    public final Function0 retryAction;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, LoadState loadState) {
        this.bindLoadState((LoadStateViewHolder) holder, loadState);
    }

    public void bindLoadState(LoadStateViewHolder holder, LoadState loadState) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid the footer spans all columns. Other layout managers' params are left
        // as they are.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        if (loadState instanceof LoadState.LoadStateLoading) {
            holder.getBinding().progressBar.setVisibility(View.VISIBLE);
            holder.getBinding().retryButton.setVisibility(View.GONE);
            holder.getBinding().errorMessage.setVisibility(View.GONE);
            holder.getBinding().errorView.setVisibility(View.GONE);
        }else{
            holder.getBinding().progressBar.setVisibility(View.GONE);
            holder.getBinding().retryButton.setVisibility(View.VISIBLE);
            holder.getBinding().errorMessage.setVisibility(View.VISIBLE);
            holder.getBinding().errorView.setVisibility(View.VISIBLE);
        }
        // Only error states set the text. For other states a reused holder keeps whatever message
        // it showed before.
        if (loadState instanceof LoadState.LoadStateError) {
            holder.getBinding().errorMessage.setText(((LoadState.LoadStateError) loadState).getError().getLocalizedMessage());
        }
        // The listener is set again on every bind, replacing the one from an earlier bind.
        holder.getBinding().retryButton.setOnClickListener(view -> onRetryClicked(this, view));

    }

    @Override
    public LoadStateViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        // attachToRoot is false because RecyclerView attaches item views itself.
        final FooterLoadStateBinding binding = FooterLoadStateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new LoadStateViewHolder(binding);
    }
}
