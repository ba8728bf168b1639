/*
 * Paged RecyclerView adapter that shows user search results and routes taps into a private chat or
 * a user's story. Each UserInfo row binds its User to a data-bound list item, and both click
 * targets go through static handlers that read the signed-in user's id captured at construction.
 * openDirectChat derives one private chat id from the two user ids, serializes a DialogChat to
 * JSON with Gson and navigates to it through a deep link URI. UserInfoDiffCallback tells paging
 * which rows refer to the same user.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.DialogChat;
import com.dralarix.database.model.user.User;
import com.dralarix.database.model.user.UserInfo;
import com.dralarix.database.utils.UserSettings;

public final class ChatSearchAdapter extends PagingDataAdapter<UserInfo, RecyclerView.ViewHolder> {

    /**
     * Receives taps on a user whose story state is 1.
     */
    public final OnUserClickListener listener;

    /**
     * Signed-in user's id, read once from UserSettings when the adapter is built; later account
     * changes are not seen, and while it is null no chat is opened.
     */
    public final Long currentUserId;

    public interface OnUserClickListener {
        void onUserClick(User user);
    }

    public ChatSearchAdapter(OnUserClickListener listener) {
        super(ChatSearchAdapter.UserInfoDiffCallback.INSTANCE);
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.currentUserId = UserSettings.INSTANCE.getUser()
                .getId();
    }

    @Override
    public ChatSearchAdapter.ChatSearchViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ChatSearchListItemBinding binding = (ChatSearchListItemBinding) DataBindingUtil.inflate(
                layoutInflater,
                R.layout.chat_search_list_item,
                parent,
                false
        );
        Intrinsics.checkNotNull(binding);
        return new ChatSearchAdapter.ChatSearchViewHolder(
                binding
        );
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        getUser(
                (ChatSearchAdapter.ChatSearchViewHolder) holder,
                position
        );
    }

    /**
     * Binds the row at position; getItem can return null, in which case the binding gets a null
     * user and both click handlers receive null.
     */
    public void getUser(
            ChatSearchAdapter.ChatSearchViewHolder holder,
            int position
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        UserInfo item = getItem(position);
        User currentUser = item != null ? item.getUser() : null;
        holder.getBinding().setUser(currentUser);
        // Listeners are reattached on every bind so they capture this row's user rather than the
        // one a recycled holder showed before.
        holder
                .getBinding()
                .openChatView
                .setOnClickListener(view ->
                        ChatSearchAdapter.onChatClicked(
                                this,
                                currentUser,
                                view
                        )
                );
        holder
                .getBinding()
                .storyView
                .setOnClickListener(view ->
                        ChatSearchAdapter.onUserClicked(
                                currentUser,
                                this,
                                view
                        )
                );
        // Applies the pending data-binding changes now rather than on the next frame, so a
        // recycled view shows the new user at once.
        holder
                .getBinding()
                .executePendingBindings();
    }

    public static final void onChatClicked(
            ChatSearchAdapter adapter,
            User currentUser,
            View view
    ) {
        // Without a known signed-in id the tap does nothing.
        if (adapter.currentUserId != null) {
            long currentUserIdLong = adapter.currentUserId.longValue();
            Intrinsics.checkNotNull(view);
            adapter.openDirectChat(
                    currentUser,
                    currentUserIdLong,
                    view
            );
        }
    }

    // Users with a story open it, everyone else opens the chat
    public static final void onUserClicked(
            User currentUser,
            ChatSearchAdapter adapter,
            View view)
    {
        // A null user or any storyState other than 1 falls through to the chat path, which again
        // needs a known signed-in id.
        if (currentUser != null && currentUser.getStoryState() == 1) {
            adapter.listener.onUserClick(currentUser);
        } else if (adapter.currentUserId != null) {
            long currentUserIdLong = adapter.currentUserId.longValue();
            Intrinsics.checkNotNull(view);
            adapter.openDirectChat(
                    currentUser,
                    currentUserIdLong,
                    view
            );
        }
    }

    /**
     * Requires a non-null participant with a non-null id; checkNotNull throws otherwise, so a row
     * bound with a null user fails if it reaches here.
     */
    public final void openDirectChat(User participant, long currentUserId, View rootView) {
        String chatId;
        Intrinsics.checkNotNull(participant);
        Long participantId = participant.getId();
        Intrinsics.checkNotNull(participantId);
        // Private chat ids always put the larger user id first
        if (currentUserId > participantId) {
            Long smallerId = participant.getId();
            Intrinsics.checkNotNull(smallerId);
            chatId = String.format("PRIVATE:%d:%d", currentUserId, smallerId.longValue());
        } else {
            Long largerId = participant.getId();
            Intrinsics.checkNotNull(largerId);
            chatId = String.format("PRIVATE:%d:%d", largerId.longValue(), currentUserId);
        }

        NavController navController = Navigation.findNavController(rootView);
        Long dialogUserId = participant.getId();
        Intrinsics.checkNotNull(dialogUserId);
        long dialogUserIdLong = dialogUserId;
        // DialogChat gets the participant's id and the chat id; the remaining arguments are passed
        // as an empty string, false or null.
        DialogChat dialogChat = new DialogChat(dialogUserIdLong, chatId, "", false, false, null, false, null);

        Gson gson = new Gson();
        String dialogChatJson = gson.toJson(dialogChat);
        Intrinsics.checkNotNullExpressionValue(dialogChatJson, "toJson(...)");
        // The JSON is URI-encoded so its quotes, braces and colons stay inside the single chat
        // query parameter; come_from is fixed to chatListFragment.
        Uri parsedDeepLink = Uri.parse("dralarix://direct/?chat=" + Uri.encode(dialogChatJson) + "&come_from=chatListFragment");
        Intrinsics.checkNotNullExpressionValue(parsedDeepLink, "parse(...)");

        // findNavController above throws if rootView is not inside a navigation host, so
        // navigation is never reached in that case.
        navController.navigate(parsedDeepLink);
    }

    public static final class ChatSearchViewHolder extends RecyclerView.ViewHolder {

        /**
         * Data-bound views for one row, including openChatView and storyView.
         */
        public ChatSearchListItemBinding binding;

        public ChatSearchViewHolder(ChatSearchListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ChatSearchListItemBinding getBinding() {
            return this.binding;
        }
    }

    public static final class UserInfoDiffCallback extends DiffUtil.ItemCallback {

        /**
         * Holds no state, so one shared instance serves every adapter.
         */
        public static final UserInfoDiffCallback INSTANCE = new UserInfoDiffCallback();

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return this.isSameContent(
                    (UserInfo) oldItem,
                    (UserInfo) newItem
            );
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return this.isSameUser(
                    (UserInfo) oldItem,
                    (UserInfo) newItem
            );
        }

        /**
         * A row counts as unchanged only when the whole UserInfo is equal, so any field change
         * makes paging rebind it.
         */
        public boolean isSameContent(UserInfo oldItem, UserInfo newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        /**
         * Same item means same user id, so an updated user is rebound in place rather than removed
         * and re-added.
         */
        public boolean isSameUser(UserInfo oldItem, UserInfo newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getUser().getId(), newItem.getUser().getId());
        }
    }
}
