/*
 * Paged RecyclerView adapter that shows one row per User, with avatar, name, official badge,
 * seen-at time, and option and share buttons. PagingDataAdapter supplies items by position and
 * compares them with UserDiffCallback. onCreateViewHolder inflates layout_item_story_view into a
 * StoryViewerHolder, and onBindViewHolder passes it to bindUser, which fills the views and sets
 * the click listeners. Each listener calls one of the four static click methods. These look the
 * item up again at click time and pass it to one of the three constructor callbacks; avatar and
 * user-info clicks share onProfileClick.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.User;
import com.dralarix.database.model.user.UserAdditionalData;

public final class StoryViewerAdapter extends PagingDataAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * Each callback receives the clicked row's item, and its return value is ignored. All three
     * are required and are checked for null in the constructor.
     */
    public final Function1 onProfileClick;
    public final Function1 onOptionsClick;
    public final Function1 onShareClick;

    public StoryViewerAdapter(
            Function1 onProfileClick,
            Function1 onOptionsClick,
            Function1 onShareClick
    ) {
        // The one shared DIFF_CALLBACK decides which paged items are the same row and whether a
        // row needs rebinding.
        super(UserDiffCallback.DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(onProfileClick, "onProfileClick");
        Intrinsics.checkNotNullParameter(onOptionsClick, "onOptionsClick");
        Intrinsics.checkNotNullParameter(onShareClick, "onShareClick");
        this.onProfileClick = onProfileClick;
        this.onOptionsClick = onOptionsClick;
        this.onShareClick = onShareClick;
    }

    /**
     * contentsEqual delegates to full equality and idsEqual to id equality. A user with the same id
     * but changed fields is therefore rebound in place rather than treated as a new row.
     */
    public static final class UserDiffCallback extends DiffUtil.ItemCallback<Object> {
        /**
         * It holds no state, so one shared instance serves every adapter.
         */
        public static final UserDiffCallback DIFF_CALLBACK = new UserDiffCallback();

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Items are cast to User, so the paged data must hold only User objects, or the diff
            // throws ClassCastException.
            return contentsEqual((User) oldItem, (User) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return idsEqual((User) oldItem, (User) newItem);
        }

        public boolean contentsEqual(User oldItem, User newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Intrinsics.areEqual is a null-safe equals, so rebinding depends on User's equals
            // covering every field the row shows.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean idsEqual(User oldItem, User newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }

    /**
     * The adapter position is read when the click happens, not when the row was bound, so a row
     * that moved since binding reports the item it now shows. A null item at that position, such
     * as a paging placeholder not yet loaded, makes checkNotNull throw.
     */
    public static final void onUserInfoClicked(StoryViewerAdapter this$0, StoryViewerHolder holder, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Function1 onProfileClick = this$0.onProfileClick;
        Object user = this$0.getItem(holder.getBindingAdapterPosition());
        Intrinsics.checkNotNull(user);
        onProfileClick.invoke(user);
    }

    /**
     * Same lookup as onUserInfoClicked; avatar taps also go to onProfileClick, so both parts of
     * the row reach the same callback.
     */
    public static final void onAvatarClicked(StoryViewerAdapter this$0, StoryViewerHolder holder, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Function1 onProfileClick = this$0.onProfileClick;
        Object user = this$0.getItem(holder.getBindingAdapterPosition());
        Intrinsics.checkNotNull(user);
        onProfileClick.invoke(user);
    }

    /**
     * Same position lookup, passing the item to onOptionsClick.
     */
    public static final void onOptionButtonClicked(StoryViewerAdapter this$0, StoryViewerHolder holder, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Function1 onOptionsClick = this$0.onOptionsClick;
        Object user = this$0.getItem(holder.getBindingAdapterPosition());
        Intrinsics.checkNotNull(user);
        onOptionsClick.invoke(user);
    }

    /**
     * Same position lookup, passing the item to onShareClick.
     */
    public static final void onShareButtonClicked(StoryViewerAdapter this$0, StoryViewerHolder holder, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Function1 onShareClick = this$0.onShareClick;
        Object user = this$0.getItem(holder.getBindingAdapterPosition());
        Intrinsics.checkNotNull(user);
        onShareClick.invoke(user);
    }

    /**
     * Fills every view on each bind because holders are recycled, and any view left untouched
     * would keep the previous row's content. A null user, as for an unloaded placeholder, still
     * gives a blank row: null avatar and name, a hidden badge and empty seen-at text.
     */
    public void bindUser(StoryViewerHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        User user = (User) getItem(position);
        ImageBindings.loadCircleImage$default(holder.getAvatarImageView(), user != null ? user.getAvatar() : null, 0, 2, null);
        holder.getUserNameTextView().setText(user != null ? user.getUsername() : null);
        // Listeners are replaced on each bind. They capture the holder rather than the user, so a
        // click finds its item through the click methods.
        holder.getUserInfoLayout().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                StoryViewerAdapter.onUserInfoClicked(StoryViewerAdapter.this, holder, view);
            }
        });
        holder.getAvatarImageView().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                StoryViewerAdapter.onAvatarClicked(StoryViewerAdapter.this, holder, view);
            }
        });
        holder.getOptionButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                StoryViewerAdapter.onOptionButtonClicked(StoryViewerAdapter.this, holder, view);
            }
        });
        holder.getShareButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                StoryViewerAdapter.onShareButtonClicked(StoryViewerAdapter.this, holder, view);
            }
        });
        // The official badge shows only when the user has a non-null, non-empty badges list.
        holder.getOfficialImageView().setVisibility((user == null || user.getBadges() == null || !(user.getBadges().isEmpty() ^ true)) ? View.GONE : View.VISIBLE);
        // A badge binder is built on each bind, and only for a loaded user; for a null user the
        // badge view stays GONE.
        UserTickBadgeBinder userTickBadgeBinder = user != null ? new UserTickBadgeBinder(user, holder.getOfficialImageView()) : null;
        if (userTickBadgeBinder != null) {
            userTickBadgeBinder.updateBadgeImage();
        }
        String visitedAt;
        // The seen-at text is written only when additional data with a visitedAt value exists,
        // and cleared otherwise.
        if (user != null) {
            UserAdditionalData additionalData = user.getAdditionalData();
            if (additionalData != null && (visitedAt = additionalData.getVisitedAt()) != null) {
                holder.getSeenAtTextView().setText(AppUtils.INSTANCE.timeAgoFromString(visitedAt));
                return;
            }
        }
        // Clearing matters on recycled holders: without it, a row with no visitedAt would show the
        // previous user's time.
        holder.getSeenAtTextView().setText("");
    }

    @Override
    public StoryViewerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        // viewType is ignored, since every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_story_view, parent, false);
        Intrinsics.checkNotNull(view);
        return new StoryViewerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only StoryViewerHolder instances.
        bindUser((StoryViewerHolder) holder, position);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its views are
     * looked up once here and reused on every bind.
     */
    public final class StoryViewerHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImageView;
        public ImageView optionButton;
        public ImageView shareButton;
        public ImageView officialImageView;
        public LinearLayoutCompat userInfoLayout;
        public CustomTextView seenAtTextView;
        public TextView userNameTextView;

        public StoryViewerHolder(View view) {
            super(view);
            // Each findViewById result is checked at once, so a layout missing one of these ids
            // fails when the holder is created, not at bind time. Each cast requires the view in
            // the layout to be of that type.
            View avatarImageView = view.findViewById(R.id.userAvatarImageView);
            Intrinsics.checkNotNullExpressionValue(avatarImageView, "findViewById(...)");
            this.avatarImageView = (ImageView) avatarImageView;
            View userNameTextView = view.findViewById(R.id.userNameTextView);
            Intrinsics.checkNotNullExpressionValue(userNameTextView, "findViewById(...)");
            this.userNameTextView = (TextView) userNameTextView;
            View optionButton = view.findViewById(R.id.storyViewerOptionButton);
            Intrinsics.checkNotNullExpressionValue(optionButton, "findViewById(...)");
            this.optionButton = (ImageView) optionButton;
            View shareButton = view.findViewById(R.id.storyViewerShareButton);
            Intrinsics.checkNotNullExpressionValue(shareButton, "findViewById(...)");
            this.shareButton = (ImageView) shareButton;
            View officialImageView = view.findViewById(R.id.officialImageView);
            Intrinsics.checkNotNullExpressionValue(officialImageView, "findViewById(...)");
            this.officialImageView = (ImageView) officialImageView;
            View seenAtTextView = view.findViewById(R.id.seenAtTextView);
            Intrinsics.checkNotNullExpressionValue(seenAtTextView, "findViewById(...)");
            this.seenAtTextView = (CustomTextView) seenAtTextView;
            View userInfoLayout = view.findViewById(R.id.userInfoLayout);
            Intrinsics.checkNotNullExpressionValue(userInfoLayout, "findViewById(...)");
            this.userInfoLayout = (LinearLayoutCompat) userInfoLayout;
        }

        public final ImageView getOfficialImageView() {
            return this.officialImageView;
        }

        public final CustomTextView getSeenAtTextView() {
            return this.seenAtTextView;
        }

        public final ImageView getOptionButton() {
            return this.optionButton;
        }

        public final ImageView getShareButton() {
            return this.shareButton;
        }

        public final ImageView getAvatarImageView() {
            return this.avatarImageView;
        }

        public final LinearLayoutCompat getUserInfoLayout() {
            return this.userInfoLayout;
        }

        public final TextView getUserNameTextView() {
            return this.userNameTextView;
        }
    }
}
