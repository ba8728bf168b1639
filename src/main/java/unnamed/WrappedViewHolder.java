/*
 * RecyclerView holder that, when isSticky is true, wraps its content view in a new FrameLayout.
 * The wrapper takes layout params generated by the layout manager and, when mh1.u is positive, the
 * content's background and that value. getContentView returns the wrapped view, or itemView when
 * nothing was wrapped. getSafePosition falls back to a stored position when r() reports -1.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WrappedViewHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public int savedPosition;

    public WrappedViewHolder(View itemView, RecyclerHost recyclerInterface, boolean isSticky) {
        // super must receive the wrapper itself, so the FrameLayout is created inline in the super
        // call.
        super(isSticky ? new FrameLayout(itemView.getContext()) : itemView);
        this.savedPosition = -1;
        if (isSticky) {
            this.itemView.setLayoutParams(recyclerInterface.getRecyclerView().getLayoutManager().generateLayoutParams(itemView.getLayoutParams()));
            ((FrameLayout) this.itemView).addView(itemView);
            float f = mh1.u(itemView);
            // Only a positive mh1.u value copies the background and passes f to x0 on the wrapper.
            // Zero or negative leaves the wrapper plain.
            if (f > 0.0f) {
                mh1.t0(this.itemView, itemView.getBackground());
                mh1.x0(this.itemView, f);
            }
            // Holders that are not sticky leave contentView null, and getContentView maps null to
            // itemView.
            this.contentView = itemView;
        }
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    public int getSafePosition() {
        int position = r();
        // -1 from r() means no current position, so the value set through setSavedPosition is
        // returned instead. That value is itself -1 until set.
        return position == -1 ? this.savedPosition : position;
    }

    public View getContentView() {
        View view = this.contentView;
        return view == null ? this.itemView : view;
    }
}
