package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item that can be dragged or swiped, as SwipeActionCallback implements it (nothing in the
 * tree uses either): its flags, its view type and the hooks of a drag or swipe.
 */
public interface SwipeItem {
    void onActionStarted(ActionState actionState, RecyclerView.ViewHolder viewHolder, int dragFlags);

    void onActionChanged(ActionState actionState, RecyclerView.ViewHolder viewHolder, int dragFlags);

    void onActionFinished(ActionState actionState, RecyclerView.ViewHolder viewHolder, int dragFlags);

    void setPinned(boolean pin);

    boolean isPinned();

    void setSwipeEnabled(boolean swipeEnabled);

    boolean isSwipeEnabled();

    void setDragEnabled(boolean dragEnabled);

    boolean isDragEnabled();

    boolean isEnabled();

    boolean canSwipe();

    int getViewType();

    int getType();

    boolean matches(SwipeItem other);
}
