/*
 * Base state for a swipeable or draggable list item. It keeps five flags and leaves the three
 * action callbacks empty for subclasses to override. Subclasses supply only getType, which also
 * serves as the view type.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeActionCallback implements SwipeItem {
    /**
     * Every flag starts true except pinned. The enabled and canSwipe flags have no setter here, so
     * they change only through direct field access or a subclass.
     */
    public boolean enabled = true;
    public boolean pinned = false;
    public boolean dragEnabled = true;
    public boolean swipeEnabled = true;
    public boolean canSwipe = true;

    @Override
    public void onActionStarted(ActionState actionState, RecyclerView.ViewHolder viewHolder, int dragFlags) {
    }

    @Override
    public void setPinned(boolean pin) {
        this.pinned = pin;
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void onActionChanged(ActionState actionState, RecyclerView.ViewHolder viewHolder, int dragFlags) {
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isDragEnabled() {
        return this.dragEnabled;
    }

    @Override
    public int getViewType() {
        // View type and item type are the same value, so items of one type share a view holder
        // kind.
        return getType();
    }

    @Override
    public boolean matches(SwipeItem viewTypeMember) {
        // Accepts any other item, so matching never limits interaction between items.
        return true;
    }

    @Override
    public void onActionFinished(ActionState actionState, RecyclerView.ViewHolder viewHolder, int dragFlags) {
    }

    @Override
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean canSwipe() {
        return this.canSwipe;
    }

    @Override
    public boolean isSwipeEnabled() {
        return this.swipeEnabled;
    }

    @Override
    public boolean isPinned() {
        return this.pinned;
    }

    @Override
    public abstract int getType();
}
