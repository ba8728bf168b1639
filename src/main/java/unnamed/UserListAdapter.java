/*
 * RecyclerView adapter that shows users with a follow button and reports clicks to a
 * UserActionListener instead of acting on them itself. bindUser sets the button's label and colors
 * from each user's follow and pending flags, then attaches listeners that route through
 * onRootClick and onFollowClick. Those handlers choose an action URL from the user's state and
 * pass it on with the user id and row position. Once the caller has the outcome, applyActionResult
 * or updateFollowStates changes the User objects in the shared list and redraws the affected rows.
 * interactionLocked, changed through setInteractionLocked, disables the button and turns both
 * click handlers into no-ops.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends RecyclerView.Adapter {
    public interface UserActionListener {
        void onUserClick(@NotNull User user);

        /**
         * Receives the URL to call, the user's id (0 when the id is null) and the row position, so
         * the caller can later hand the URL and position back to applyActionResult.
         */
        void onActionClick(@NotNull String actionUrl, long userId, int position);
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final UserItemBinding binding;

        public UserViewHolder(@NotNull UserItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @NotNull
        public final UserItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * The adapter keeps this list itself, not a copy, and changes User objects inside it in place.
     */
    public final List<User> users;
    public final String comeFrom;
    public final UserListAdapter.UserActionListener listener;
    /**
     * Read once at construction from UserSettings. It hides the follow button on the current
     * user's row and excludes that user from getUnfollowedUsers.
     */
    public final Long currentUserId;
    public boolean interactionLocked;

    public UserListAdapter(@NotNull List<User> userList, @NotNull String comeFrom, @NotNull UserListAdapter.UserActionListener listener) {
        super();
        Intrinsics.checkNotNullParameter(userList, "userList");
        Intrinsics.checkNotNullParameter(comeFrom, "comeFrom");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.users = userList;
        this.comeFrom = comeFrom;
        this.listener = listener;
        this.currentUserId = UserSettings.INSTANCE.getUser().getId();
    }

    /**
     * Following a private account becomes a pending request; any other account is marked as
     * followed at once. Neither flag is cleared here.
     */
    private final void updateFollowState(User user) {
        if (user.isPrivate()) {
            user.setPendingRequest(true);
        } else {
            user.setFollowByUser(true);
        }

    }

    /**
     * The lock is checked at click time, not bind time, so locking after a row was bound still
     * blocks the click.
     */
    public static final void onRootClick(UserListAdapter adapter, User user, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(user, "$user");
        if (!adapter.interactionLocked) {
            adapter.listener.onUserClick(user);
        }
    }

    /**
     * Checks run in a fixed order: pending request first, then already followed, else a new
     * follow. A user with both flags set therefore gets the remove-request URL. Only the follow
     * URL gets a suffix built by StoryLinkBuilder from comeFrom and the user.
     */
    public static final void onFollowClick(UserListAdapter adapter, User user, int pos, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(user, "$user");
        if (!adapter.interactionLocked) {
            if (user.isPendingRequest()) {
                UserActionListener actionListener = adapter.listener;
                String url = ApiEndpoints.Companion.getInstance().getRemoveFollowRequestUrl();
                Long userId = user.getId();
                long id = userId != null ? userId.longValue() : 0L;
                actionListener.onActionClick(url, id, pos);
            } else if (user.isFollowByUser()) {
                UserActionListener actionListener = adapter.listener;
                String url = ApiEndpoints.Companion.getInstance().getUnfollowUrl();
                Long userId = user.getId();
                long id = userId != null ? userId.longValue() : 0L;
                actionListener.onActionClick(url, id, pos);
            } else {
                String followUrl = ApiEndpoints.Companion.getInstance().getFollowUrl() + new StoryLinkBuilder(null).buildUrl(adapter.comeFrom, user, null);
                UserListAdapter.UserActionListener actionListener = adapter.listener;
                Long userId = user.getId();
                long id = userId != null ? userId.longValue() : 0L;
                actionListener.onActionClick(followUrl, id, pos);
            }

        }
    }


    @Override
    public int getItemCount() {
        return this.users.size();
    }


    public void bindUser(@NotNull UserListAdapter.UserViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        User user = this.users.get(position);
        holder.getBinding().setUser(user);
        // A pending request counts as following, so such rows show the same label and gray style
        // as followed ones.
        boolean isFollowing = user.isFollowByUser() || user.isPendingRequest();
        Context context = holder.getBinding().getRoot().getContext();
        // The button is hidden on the current user's own row, and a row with a null id always
        // shows it.
        holder.getBinding().followButton.setVisibility(user.getId() != null && Intrinsics.areEqual(user.getId(), this.currentUserId) ? View.GONE : View.VISIBLE);
        if (isFollowing) {
            holder.getBinding().followButton.setText(context.getString(R.string.following_status));
            holder.getBinding().followButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.journey_gray_btn_bg)));
            holder.getBinding().followButton.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        } else {
            holder.getBinding().followButton.setText(context.getString(R.string.follow));
            holder.getBinding().followButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red)));
            holder.getBinding().followButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // The button is disabled while interaction is locked. The click handlers also check the
        // flag, which covers the root row, since it has no enabled state set.
        holder.getBinding().followButton.setEnabled(!this.interactionLocked);
        // Both lambdas capture the user and the bind-time position, and that position is the one
        // later reported through onActionClick.
        holder.getBinding().getRoot().setOnClickListener((view) -> {
            onRootClick(this, user, view);
        });
        holder.getBinding().followButton.setOnClickListener((view) -> {
            onFollowClick(this, user, position, view);
        });
        // Applies the setUser change now instead of waiting for the next scheduled binding pass.
        holder.getBinding().executePendingBindings();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates UserViewHolder.
        this.bindUser((UserListAdapter.UserViewHolder) holder, position);
    }


    @NotNull
    @Override
    public UserListAdapter.UserViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        UserItemBinding binding = UserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new UserListAdapter.UserViewHolder(binding);
    }

    /**
     * The early return skips a full redraw when the state does not change. Otherwise
     * notifyDataSetChanged rebinds every row so each button picks up the new enabled state.
     */
    public final void setInteractionLocked(boolean locked) {
        if (this.interactionLocked == locked) {
            return;
        } else {
            this.interactionLocked = locked;
            this.notifyDataSetChanged();
        }
    }

    @NotNull
    public final List<IndexedValue<User>> getUnfollowedUsers() {
        // Returns index-and-user pairs for users who are not the current user and are neither
        // followed nor pending. The indices are list positions that can be passed to
        // updateFollowStates. Example: [current user, A followed, B] gives [(2, B)].
        Iterable indexedUsers = CollectionsKt.withIndex(this.users);
        ArrayList unfollowed = new ArrayList();

        for (Object element : indexedUsers) {
            IndexedValue indexedUser = (IndexedValue) element;
            User user = (User) indexedUser.getValue();
            if (!Intrinsics.areEqual(user.getId(), this.currentUserId) && !user.isFollowByUser() && !user.isPendingRequest()) {
                unfollowed.add(element);
            }
        }

        return unfollowed;
    }

    public final void applyActionResult(@NotNull String actionUrl, int position) {
        Intrinsics.checkNotNullParameter(actionUrl, "actionUrl");
        // A position outside the list is ignored silently and nothing is redrawn.
        if (position >= 0 && position < this.users.size()) {
            User user = this.users.get(position);
            // Only a URL that, after stripUtmSource, equals one of the three endpoint URLs changes
            // the flags. Unfollow and remove-request both clear both flags, and follow goes
            // through updateFollowState. Any other URL leaves the flags unchanged, but the row is
            // still redrawn.
            String normalizedUrl = MediaDownloadHelper.stripUtmSource(actionUrl);
            ApiEndpoints.SingletonHolder endpoints = ApiEndpoints.Companion;
            if (Intrinsics.areEqual(normalizedUrl, endpoints.getInstance().getUnfollowUrl())) {
                user.setFollowByUser(false);
                user.setPendingRequest(false);
            } else if (Intrinsics.areEqual(normalizedUrl, endpoints.getInstance().getRemoveFollowRequestUrl())) {
                user.setFollowByUser(false);
                user.setPendingRequest(false);
            } else if (Intrinsics.areEqual(normalizedUrl, endpoints.getInstance().getFollowUrl())) {
                this.updateFollowState(user);
            }

            this.notifyItemChanged(position);
        }
    }

    public final void updateFollowStates(@NotNull List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");

        for (Object element : positions) {
            int pos = ((Number) element).intValue();
            // getOrNull skips out-of-range positions. unit is set only when a user was found, so
            // only those rows are notified. A repeated position sets the same flags again and
            // notifies that row twice.
            User user = CollectionsKt.getOrNull(this.users, pos);
            Unit unit = null;
            if (user != null) {
                updateFollowState(user);
                unit = Unit.INSTANCE;
            }

            if (unit != null) {
                this.notifyItemChanged(pos);
            }
        }

    }
}
