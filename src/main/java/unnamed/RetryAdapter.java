/*
 * RecyclerView adapter that always shows a single footer row holding a loading indicator and an
 * error card with a retry button. onCreateViewHolder inflates the footer and stores its views in
 * fields, and showLoading, hideLoading, showError and hideError then change those views'
 * visibility. A retry click calls the onRetry callback given to the constructor. Until a holder
 * has been created the view fields are null, and the show and hide methods do nothing apart from
 * logging.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.ui.view.DralarixLoading;
import com.dralarix.components.CustomButton;

public final class RetryAdapter extends RecyclerView.h {
    /**
     * These view fields point at the views of the most recently created holder, because each
     * onCreateViewHolder call overwrites them.
     */
    public CardView errorView;
    public TextView errorText;
    public DralarixLoading loadingView;
    public final Function0 onRetry;
    public Button retryButton;

    public RetryAdapter(Function0 onRetry) {
        Intrinsics.checkNotNullParameter(onRetry, "onRetry");
        this.onRetry = onRetry;
    }

    /**
     * Static bridge used by the click listener to invoke the callback held by the given adapter.
     */
    public static final void onRetryClicked(RetryAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onRetry.invoke();
    }

    @Override
    public BindingViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FooterLoadStateBinding binding = FooterLoadStateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.loadingView = binding.loadingView;
        this.errorView = binding.errorView;
        CustomButton button = binding.retryButton;
        this.retryButton = button;
        this.errorText = binding.errorText;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RetryAdapter.onRetryClicked(RetryAdapter.this, view);
                }
            });
        }
        View dralarixLoading = this.loadingView;
        if (dralarixLoading != null) {
            // 8 is View.GONE, so both the loading view and the error view start hidden until a
            // show call.
            dralarixLoading.setVisibility(8);
        }
        View cardView = this.errorView;
        if (cardView != null) {
            cardView.setVisibility(8);
        }
        return new BindingViewHolder2(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.F f, int i) {
        onBindHolder((BindingViewHolder2) f, i);
    }

    @Override
    public int getItemCount() {
        // Exactly one row, whatever the loading state.
        return 1;
    }

    /**
     * Binding does no work, because the footer's state lives in the cached view fields rather than
     * in per-position data.
     */
    public void onBindHolder(BindingViewHolder2 holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    public final void showError(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AppLogger.INSTANCE.log$default("show error: " + errorMessage, null, 2, null);
        View view = this.errorView;
        if (view != null) {
            // 0 is View.VISIBLE. The message is set after the card is shown, and the loading view
            // is left as it is.
            view.setVisibility(0);
        }
        TextView textView = this.errorText;
        if (textView != null) {
            textView.setText(errorMessage);
        }
    }

    public final void showLoading() {
        // Only the log message differs when the loading view has not been inflated yet, and the
        // visibility change below is then skipped.
        if (this.loadingView == null) {
            AppLogger.INSTANCE.log$default("loading is null", null, 2, null);
        } else {
            AppLogger.INSTANCE.log$default("show loading", null, 2, null);
        }
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    public final void hideLoading() {
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    public final void hideError() {
        View view = this.errorView;
        if (view != null) {
            view.setVisibility(8);
        }
    }
}
