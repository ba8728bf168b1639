/*
 * Shows a paged list of blocked users through a data-bound item layout, and passes row taps and
 * unblock-button taps to the listener given at construction. A row whose user id is in userIds is
 * hidden and collapsed to zero size instead of being removed from the paged data. For diffing, two
 * items are the same item when their ids match, and have the same contents when equals holds.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.user.NewUser;

import java.util.ArrayList;

public final class BlockedUserAdapter extends PagingDataAdapter {
    public final OnUserActionListener listener;
    /**
     * Holds the ids of rows to hide. It is read only in onBindViewHolder, so a change made through
     * getUserIds shows only after the affected rows are bound again.
     */
    public final ArrayList<Long> userIds;

    public static final class BlockedUserViewHolder extends RecyclerView.ViewHolder {
        public BlockedUserItemBinding binding;

        public BlockedUserViewHolder(BlockedUserItemBinding blockedUserItemBinding) {
            super(blockedUserItemBinding.getRoot());
            this.binding = blockedUserItemBinding;
        }

        public final BlockedUserItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Because contents are compared with equals, a user whose id is unchanged but whose fields
     * differ keeps its row and is rebound in place, not removed and re-added.
     */
    public static final class NewUserDiffCallback extends DiffUtil.ItemCallback {
        public static final NewUserDiffCallback INSTANCE = new NewUserDiffCallback();

        public boolean isSameId(NewUser oldItem, NewUser newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getId() == newItem.getId();
        }

        public boolean isSameUser(NewUser oldItem, NewUser newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameUser((NewUser) oldItem, (NewUser) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameId((NewUser) oldItem, (NewUser) newItem);
        }
    }

    public interface OnUserActionListener {
        void onUnblockUser(long userId);

        void onUserClicked(NewUser user);
    }

    public BlockedUserAdapter(OnUserActionListener onUserActionListener) {
        super(NewUserDiffCallback.INSTANCE);
        this.listener = onUserActionListener;
        this.userIds = new ArrayList<>();
    }

    public static final void onUserClick(BlockedUserAdapter blockedUserAdapter, NewUser newUser, View view) {
        Intrinsics.checkNotNullParameter(blockedUserAdapter, "this$0");
        blockedUserAdapter.listener.onUserClicked(newUser);
    }

    /**
     * Only the id goes to the listener. onUserClick passes the whole NewUser instead.
     */
    public static final void onUnblockClick(BlockedUserAdapter blockedUserAdapter, NewUser newUser, View view) {
        Intrinsics.checkNotNullParameter(blockedUserAdapter, "this$0");
        OnUserActionListener listener = blockedUserAdapter.listener;
        Intrinsics.checkNotNull(newUser);
        listener.onUnblockUser(newUser.getId());
    }

    public final ArrayList<Long> getUserIds() {
        return this.userIds;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so any recycled holder can be bound to any user.
        return 1;
    }

    public void onBindViewHolder(BlockedUserViewHolder blockedUserViewHolder, int position) {
        Intrinsics.checkNotNullParameter(blockedUserViewHolder, "holder");
        final NewUser newUser = (NewUser) getItem(position);
        Intrinsics.checkNotNull(newUser);
        // Setting GONE alone can still leave layout space in a RecyclerView, so the params are set
        // to 0 by 0. The else branch must restore MATCH_PARENT and WRAP_CONTENT because a holder
        // collapsed for a hidden user may be recycled for a visible one.
        if (getUserIds().contains(newUser.getId())) {
            blockedUserViewHolder.itemView.setVisibility(View.GONE);
            blockedUserViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            blockedUserViewHolder.itemView.setVisibility(View.VISIBLE);
            blockedUserViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        BlockedUserItemBinding binding = blockedUserViewHolder.getBinding();
        binding.setUser((NewUser) getItem(position));
        // The listeners are replaced on every bind and capture this bind's newUser, so a recycled
        // holder reports its current user and not the one it showed before.
        binding.getRoot().setOnClickListener(view -> BlockedUserAdapter.onUserClick(this, newUser, view));
        blockedUserViewHolder.getBinding().unblockButton.setOnClickListener(view -> BlockedUserAdapter.onUnblockClick(this, newUser, view));
        // Applies the new user at once rather than on the next frame, so a recycled row never
        // briefly shows the previous user's data.
        blockedUserViewHolder.getBinding().executePendingBindings();
    }

    @Override
    public BlockedUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        BlockedUserItemBinding binding = (BlockedUserItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.blocked_user_list_item, viewGroup, false);
        Intrinsics.checkNotNull(binding);
        return new BlockedUserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BlockedUserViewHolder) holder, position);
    }
}
