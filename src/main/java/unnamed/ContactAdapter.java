/*
 * Shows a list of User records as RecyclerView rows with name, avatar and follow controls, and
 * turns taps into calls on a ContactAdapterListener. Follow and following taps send an endpoint
 * url, the target user's id and the row position; profile and story taps pass the User itself.
 * After the caller runs an action, it calls updateUserAction with the same url and position. That
 * call flips the matching flag on the stored User and redraws the row, so bindButtons picks the
 * buttons again.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.User;
import com.dralarix.database.model.user.UserKt;
import com.dralarix.database.utils.UserSettings;

import java.util.List;

public final class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Rows read users from this list by position; the adapter changes flags on these User objects
     * but never adds or removes entries.
     */
    public final List contacts;
    public final ContactAdapterListener listener;
    /**
     * Read once at construction; it is compared with each user's id to hide the follow button on
     * the signed-in user's own row.
     */
    public final Long ownId;
    /**
     * Passed to StoryLinkBuilder.buildUserLink when a follow url is built.
     */
    public final String sourceTag;

    public interface ContactAdapterListener {
        void onActionClick(String actionUrl, long itemId, int position);
        void onStoryClick(User user);
        void onProfileClick(User user);
    }

    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public ItemContactBinding binding;

        public ContactViewHolder(ItemContactBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemContactBinding getBinding() {
            return this.binding;
        }
    }

    public ContactAdapter(List contactList, String searchUserFragment, ContactAdapterListener listener) {
        Intrinsics.checkNotNullParameter(contactList, "contactList");
        Intrinsics.checkNotNullParameter(searchUserFragment, "searchUserFragment");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.contacts = contactList;
        this.sourceTag = searchUserFragment;
        this.listener = listener;
        this.ownId = UserSettings.INSTANCE.getUser().getId();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The binding is inflated without a parent, so no parent layout params are applied to the
        // row's root view.
        ItemContactBinding binding = ItemContactBinding.inflate(LayoutInflater.from(parent.getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ContactViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ContactViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is returned.
        return 1;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    /**
     * Turns the avatar ring into a red, spinning indeterminate indicator of width 2 while the
     * story is requested.
     */
    public final void showStoryProgress(ContactViewHolder holder) {
        CircularProgressBar circularProgressBar = holder.getBinding().storyRing;
        Intrinsics.checkNotNullExpressionValue(circularProgressBar, "pbStory");
        ImageBindings.show(circularProgressBar);
        holder.getBinding().storyRing.setIndeterminateMode(true);
        holder.getBinding().storyRing.setProgressBarColor(DralarixApp.getInstance().getResources().getColor(R.color.red));
        holder.getBinding().storyRing.setProgressBarWidth(2.0f);
    }

    public static final void onItemClick(ContactAdapter contactAdapter, User user, View view) {
        Intrinsics.checkNotNullParameter(contactAdapter, "this$0");
        Intrinsics.checkNotNullParameter(user, "$user");
        contactAdapter.listener.onProfileClick(user);
    }

    // Opens the story when one is available, otherwise the profile.
    public static final void onStoryClick(User user, ContactAdapter contactAdapter, ContactViewHolder contactViewHolder, View view) {
        Intrinsics.checkNotNullParameter(user, "$user");
        Intrinsics.checkNotNullParameter(contactAdapter, "this$0");
        Intrinsics.checkNotNullParameter(contactViewHolder, "$holder");
        // Only story state 1 opens the story; any other value falls back to the profile.
        if (user.getStoryState() == 1) {
            contactAdapter.showStoryProgress(contactViewHolder);
            contactAdapter.listener.onStoryClick(user);
            return;
        }
        contactAdapter.listener.onProfileClick(user);
    }

    public final void bindButtons(User user, ContactViewHolder holder, int position) {
        // Follow is hidden on the user's own row and once the user is followed or has a pending
        // request; an own row with neither flag set hides both buttons.
        if (Intrinsics.areEqual(user.getId(), this.ownId) || user.isFollowByUser() || user.isPendingRequest()) {
            holder.getBinding().followButton.setVisibility(View.GONE);
        } else {
            holder.getBinding().followButton.setVisibility(View.VISIBLE);
        }
        // The following button shows for both followed and pending users, and the listener chosen
        // below decides whether it unfollows or cancels.
        if (user.isFollowByUser() || user.isPendingRequest()) {
            holder.getBinding().followingButton.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().followingButton.setVisibility(View.GONE);
        }
        // Each bind attaches a listener to only one button, chosen by whether the user is already
        // followed or has a pending request.
        if (user.isFollowByUser()) {
            holder.getBinding().followingButton.setOnClickListener(view -> onUnfollowClick(this, user, position, view));
        } else if (user.isPendingRequest()) {
            holder.getBinding().followingButton.setOnClickListener(view -> onFollowClick(user, this, position, view));
        } else {
            holder.getBinding().followButton.setOnClickListener(view -> onFollowClick(user, this, position, view));
        }
    }

    public static final void onUnfollowClick(ContactAdapter contactAdapter, User user, int position, View view) {
        Intrinsics.checkNotNullParameter(contactAdapter, "this$0");
        Intrinsics.checkNotNullParameter(user, "$user");
        ContactAdapterListener contactAdapterListener = contactAdapter.listener;
        String unfollowUrl = ApiEndpoints.Companion.getInstance().getUnfollowUrl();
        Long id = user.getId();
        // checkNotNull throws a NullPointerException when the user has no id, before the listener
        // is called.
        Intrinsics.checkNotNull(id);
        contactAdapterListener.onActionClick(unfollowUrl, id.longValue(), position);
    }

    // A pending request to a private account is withdrawn; otherwise a follow is requested.
    public static final void onFollowClick(User user, ContactAdapter contactAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(user, "$user");
        Intrinsics.checkNotNullParameter(contactAdapter, "this$0");
        // A pending request to a public account falls through and sends a fresh follow url.
        if (user.isPrivate() && user.isPendingRequest()) {
            ContactAdapterListener contactAdapterListener = contactAdapter.listener;
            String removeFollowRequestUrl = ApiEndpoints.Companion.getInstance().getRemoveFollowRequestUrl();
            Long id = user.getId();
            Intrinsics.checkNotNull(id);
            contactAdapterListener.onActionClick(removeFollowRequestUrl, id.longValue(), position);
            return;
        }
        ContactAdapterListener contactAdapterListener2 = contactAdapter.listener;
        String buildActionUrl = contactAdapter.buildActionUrl(user);
        Long id2 = user.getId();
        Intrinsics.checkNotNull(id2);
        contactAdapterListener2.onActionClick(buildActionUrl, id2.longValue(), position);
    }

    public final String buildActionUrl(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        // The follow endpoint url with this user's link from StoryLinkBuilder appended, built from
        // the source tag.
        return ApiEndpoints.Companion.getInstance().getFollowUrl() + new StoryLinkBuilder(null).buildUserLink(this.sourceTag, user);
    }

    public final void markFollowed(User user) {
        // A follow on a private account only marks a pending request; a public account becomes
        // followed at once.
        if (user.isPrivate()) {
            user.setPendingRequest(true);
        } else {
            user.setFollowByUser(true);
        }
    }

    public final void updateUserAction(String actionUrl, int position) {
        Intrinsics.checkNotNullParameter(actionUrl, "actionUrl");
        User user = (User) this.contacts.get(position);
        // The url passed through stripUtmSource is matched against the three endpoint urls; a url
        // matching none leaves the flags alone, but the row is still redrawn.
        String stripUtmSource = MediaDownloadHelper.stripUtmSource(actionUrl);
        if (Intrinsics.areEqual(stripUtmSource, ApiEndpoints.Companion.getInstance().getUnfollowUrl())) {
            user.setFollowByUser(false);
        } else if (Intrinsics.areEqual(stripUtmSource, ApiEndpoints.Companion.getInstance().getRemoveFollowRequestUrl())) {
            user.setPendingRequest(false);
        } else if (Intrinsics.areEqual(stripUtmSource, ApiEndpoints.Companion.getInstance().getFollowUrl())) {
            markFollowed(user);
        }
        // Rebinding reruns bindButtons, which sets button visibility and listeners from the
        // updated flags.
        notifyItemChanged(position);
    }

    public void bindItem(ContactViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        User user = (User) this.contacts.get(position);
        holder.getBinding().setUserInfo(UserKt.toUserInfo(user));
        holder.getBinding().setUserId(this.ownId);
        CustomTextView customTextView = holder.getBinding().userRank;
        Intrinsics.checkNotNullExpressionValue(customTextView, "userRank");
        ImageBindings.hide(customTextView);
        LinearLayout linearLayout = holder.getBinding().detailLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "detailLayout");
        ImageBindings.hide(linearLayout);
        // A tap on the root always opens the profile, while a tap on the avatar goes through
        // onStoryClick.
        holder.getBinding().getRoot().setOnClickListener(view -> onItemClick(this, user, view));
        holder.getBinding().avatarImage.setOnClickListener(view -> onStoryClick(user, this, holder, view));
        // Names of 25 or more characters keep their first 25 plus "..."; a 30-character name shows
        // as 28 characters, and one of exactly 25 still gains the dots.
        holder.getBinding().usernameText.setText(user.getProfile_name().length() >= 25 ? user.getProfile_name().substring(0, 25) + "..." : user.getProfile_name());
        bindButtons(user, holder, position);
        // Applies the pending binding values to the views now, so a recycled row doesn't briefly
        // show the previous user.
        holder.getBinding().executePendingBindings();
    }
}
