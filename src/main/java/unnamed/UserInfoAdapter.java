/*
 * Binds UserInfo items to user rows showing avatar, promoted marker, username, badge icon and a
 * follow button, and routes taps to three callbacks. Every bind, full or partial, runs
 * bindWithPayloads: it first draws the row from the item's user flags, then, if payloads are
 * present, applies only the last one as a follow-status update that also writes the new flag into
 * the item's User. Follow taps append three dots to the label and call the follow or unfollow
 * callback. The diff callback compares whole items and user ids.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.User;
import com.dralarix.database.model.user.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class UserInfoAdapter extends ListAdapterBase {
  /**
   * Receives the tapped row's User.
   */
  public final Function1 onClick;

  /**
   * Both follow callbacks receive the value of holder.q() and the row's User.
   */
  public final Function2 followButtonListener;

  public final Function2 unfollowButtonListener;

  public UserInfoAdapter(Function1 onClick, Function2 followButtonListener, Function2 unfollowButtonListener) {
    // Item comparisons come from UserInfoDiffCallback.
    super(UserInfoDiffCallback.INSTANCE, null, null, 6, null);
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    Intrinsics.checkNotNullParameter(followButtonListener, "followButtonListener");
    Intrinsics.checkNotNullParameter(unfollowButtonListener, "unfollowButtonListener");
    this.onClick = onClick;
    this.followButtonListener = followButtonListener;
    this.unfollowButtonListener = unfollowButtonListener;
  }

  /**
   * Appends three dots to the button text to show the request is in flight. Follow or unfollow is
   * chosen from the captured userInfo's user, which the listener also receives.
   */
  public static final void onFollowButtonClick$lambda$5$handleFollowClick(ItemUserBinding $this_apply, UserInfoAdapter this$0, int $position, UserViewHolder $holder, UserInfo $userInfo, View view) {
    // The current label is kept and the three-dots string added after it, so a follow label shows
    // the dots right after its text.
    TextView textView = $this_apply.followButton;
    CharSequence charSequence = textView.getText();
    String string = $this_apply.followButton.getContext().getResources().getString(R.string.three_dots);
    textView.setText(charSequence + string);
    User user = null;
    UserInfo userInfo = $userInfo;
    if (userInfo != null) user = userInfo.getUser();
    // When no user is found, the user counts as not followed and the follow listener
    // runs.
    if (user != null && user.isFollowByUser()) {
      this$0.unfollowButtonListener.invoke($holder.q(), $userInfo.getUser());
    } else {
      this$0.followButtonListener.invoke($holder.q(), $userInfo.getUser());
    }
  }

  public static final void onItemClick$lambda$6(UserInfoAdapter this$0, UserInfo $userInfo, View it) {
    // Hands the row's User, not the whole UserInfo, to the click callback.
    this$0.onClick.invoke($userInfo.getUser());
  }

  /**
   * Plain forwarder to the follow-click body with the same arguments in the same order.
   */
  public static void handleFollowClick(ItemUserBinding item, UserInfoAdapter adapter, int position, UserViewHolder holder, UserInfo userItem, View it) {
    onFollowButtonClick$lambda$5$handleFollowClick(item, adapter, position, holder, userItem, it);
  }

  /**
   * Runs for every bind; payloads is empty for a full bind, and then only the full redraw below
   * happens.
   */
  public void bindWithPayloads(UserViewHolder holder, int position, List payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(payloads, "payloads");
    // The item is looked up by holder.q() and must be non-null.
    Object object = (UserInfo) getItem(holder.q());
    Intrinsics.checkNotNull(object);
    UserInfo userInfo = (UserInfo) object;
    ItemUserBinding viewBinding = holder.getBinding();
    CircleImageView circleImageView = (CircleImageView) viewBinding.avatar;
    Intrinsics.checkNotNullExpressionValue(circleImageView, "ivAvatar");
    // Avatar loading goes through the loadUrl extension with the user's avatar URL.
    ExtensionsKt.loadUrl(circleImageView, userInfo.getUser().getAvatar());
    ((UserViewHolder) holder).getBinding().promoted.setVisibility(userInfo.getUser().isPromoted() ? 0 : 4);
    // Pending wins over followed, so a user flagged as both shows the pending label; both states
    // use the absoluteColor tint, oppositeColor text and stroke width 1, while the follow state is
    // blue with no stroke and re-enables the button.
    if (userInfo.getUser().isPendingRequest()) {
      ((ItemUserBinding) viewBinding).followButton.setText(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getString(R.string.profile_pending));
      ((ItemUserBinding) viewBinding).followButton.setBackgroundTintList(ColorStateList.valueOf(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getColor(R.color.absoluteColor)));
      ((ItemUserBinding) viewBinding).followButton.setTextColor(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getColor(R.color.oppositeColor));
      ((ItemUserBinding) viewBinding).followButton.setStrokeWidth(1);
    } else if (userInfo.getUser().isFollowByUser()) {
      ((ItemUserBinding) viewBinding).followButton.setText(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getString(R.string.you_following));
      ((ItemUserBinding) viewBinding).followButton.setBackgroundTintList(ColorStateList.valueOf(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getColor(R.color.absoluteColor)));
      ((ItemUserBinding) viewBinding).followButton.setTextColor(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getColor(R.color.oppositeColor));
      ((ItemUserBinding) viewBinding).followButton.setStrokeWidth(1);
    } else {
      ((ItemUserBinding) viewBinding).followButton.setText(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getString(R.string.follow));
      ((ItemUserBinding) viewBinding).followButton.setEnabled(true);
      ((ItemUserBinding) viewBinding).followButton.setBackgroundTintList(ColorStateList.valueOf(((ItemUserBinding) viewBinding).getRoot().getContext().getResources().getColor(R.color.blue)));
      ((ItemUserBinding) viewBinding).followButton.setStrokeWidth(0);
    }
    ((ItemUserBinding) viewBinding).username.setText(userInfo.getUser().getUsername());
    // A non-empty badge list shows the status icon and lets UserTickBadgeBinder choose its image;
    // a null or empty list hides it.
    List<Badges> badges = userInfo.getUser().getBadges();
    if (badges != null && !badges.isEmpty()) {
      ImageView officialStatus = ((ItemUserBinding) viewBinding).officialStatus;
      Intrinsics.checkNotNullExpressionValue(officialStatus, "ivOfficialStatus");
      ExtensionsKt.show((View) officialStatus);
      UserTickBadgeBinder tickBadge = new UserTickBadgeBinder(userInfo.getUser(), ((UserViewHolder) holder).getBinding().officialStatus);
      tickBadge.updateBadgeImage();
    } else {
      ImageView officialStatus = ((ItemUserBinding) viewBinding).officialStatus;
      Intrinsics.checkNotNullExpressionValue(officialStatus, "ivOfficialStatus");
      ExtensionsKt.hide((View) officialStatus);
    }
    ((ItemUserBinding) viewBinding).followButton.setOnClickListener(new FollowClickListener((ItemUserBinding) viewBinding, this, position, holder, userInfo));
    ((ItemUserBinding) viewBinding).getRoot().setOnClickListener((v) -> onItemClick$lambda$6(this, userInfo, v));
    // Only the last payload counts: for [STATUS_SENT_PENDING, STATUS_SENT_DONE] the row ends in
    // the following state. Its toString is matched, and an unknown string leaves the full redraw
    // as is.
    if (!payloads.isEmpty()) {
      UserInfo userInfo2;
      User user;
      Object object2 = CollectionUtils2.last(payloads);
      String string = object2.toString();
      switch (string) {
        case "STATUS_SENT_PENDING":
          // Payload branches fetch the item by the bind position and write the new flag into its
          // User, so a later full bind draws the same state; a null item only skips that write.
          userInfo2 = (UserInfo) getItem(position);
          user = (userInfo2 != null) ? userInfo2.getUser() : null;
          if (user != null)
            user.setPendingRequest(true);
          ItemUserBinding itemUserBinding = ((UserViewHolder) holder).getBinding();
          ((ItemUserBinding) itemUserBinding).followButton.setBackgroundTintList(ColorStateList.valueOf(((ItemUserBinding) itemUserBinding)
              .getRoot().getContext().getResources().getColor(R.color.absoluteColor)));
          ((ItemUserBinding) itemUserBinding).followButton.setTextColor(((ItemUserBinding) itemUserBinding).getRoot().getContext().getResources().getColor(R.color.oppositeColor));
          ((ItemUserBinding) itemUserBinding).followButton.setText(((UserViewHolder) holder).getBinding().getRoot().getContext().getResources().getString(R.string.profile_pending));
          ((ItemUserBinding) itemUserBinding).followButton.setStrokeWidth(1);
          break;
        // Clears the followed flag and shows the blue follow label with no stroke.
        case "STATUS_UNFOLLOW":
          userInfo2 = (UserInfo) getItem(position);
          user = (userInfo2 != null) ? userInfo2.getUser() : null;
          if (user != null)
            user.setFollowByUser(false);
          ItemUserBinding viewBinding1 = ((UserViewHolder) holder).getBinding();
          ((ItemUserBinding) viewBinding1).followButton.setBackgroundTintList(ColorStateList.valueOf(((ItemUserBinding) viewBinding1).getRoot().getContext().getResources().getColor(R.color.blue)));
          ((ItemUserBinding) viewBinding1).followButton.setText(((UserViewHolder) holder).getBinding().getRoot().getContext().getResources().getString(R.string.follow));
          ((ItemUserBinding) viewBinding1).followButton.setStrokeWidth(0);
          break;
        // The error state changes no model flag; after 3000 ms ResetButtonAction restores the blue
        // follow look.
        case "STATUS_ERROR":
          ItemUserBinding itemUserBinding3 = ((UserViewHolder) holder).getBinding();
          ((ItemUserBinding) itemUserBinding3).followButton.setEnabled(true);
          ((ItemUserBinding) itemUserBinding3).followButton.setBackgroundTintList(ColorStateList.valueOf(((ItemUserBinding) itemUserBinding3).getRoot().getContext().getResources().getColor(R.color.red)));
          ((ItemUserBinding) itemUserBinding3).followButton.setText(((UserViewHolder) holder).getBinding().getRoot().getContext().getResources().getString(R.string.send_error));
          ((ItemUserBinding) itemUserBinding3).followButton.setStrokeWidth(0);
          AppLogger.INSTANCE.postDelayed2(3000L, new ResetButtonAction((ItemUserBinding) itemUserBinding3, (UserViewHolder)holder));
          break;
        // Marks the user as followed and shows the same look the full bind uses for followed
        // users.
        case "STATUS_SENT_DONE":
          userInfo2 = (UserInfo) getItem(position);
          user = (userInfo2 != null) ? userInfo2.getUser() : null;
          if (user != null)
            user.setFollowByUser(true);
          ItemUserBinding viewBinding3 = ((UserViewHolder) holder).getBinding();
          ((ItemUserBinding) viewBinding3).followButton.setBackgroundTintList(ColorStateList.valueOf(((ItemUserBinding) viewBinding3)
              .getRoot().getContext().getResources().getColor(R.color.absoluteColor)));
          ((ItemUserBinding) viewBinding3).followButton.setTextColor(((ItemUserBinding) viewBinding3).getRoot().getContext().getResources().getColor(R.color.oppositeColor));
          ((ItemUserBinding) viewBinding3).followButton.setText(((UserViewHolder) holder).getBinding().getRoot().getContext().getResources().getString(R.string.you_following));
          ((ItemUserBinding) viewBinding3).followButton.setStrokeWidth(1);
          break;
      }
    }
  }

  public UserViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Inflated without attaching to parent; RecyclerView attaches the row itself.
    ItemUserBinding binding = ItemUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
    return new UserViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // RecyclerView calls the three-argument overload for binds, so row drawing lives there and
    // this path only checks the holder.
    bindItem((UserViewHolder) holder, position);
  }

  public void bindItem(UserViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    bindWithPayloads((UserViewHolder) holder, position, payloads);
  }

  /**
   * Keeps the row's binding so binds can reach its views.
   */
  public static final class UserViewHolder extends RecyclerView.ViewHolder {
    public ItemUserBinding binding;

    public UserViewHolder(ItemUserBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
    }

    public final ItemUserBinding getBinding() {
      return this.binding;
    }
  }

  public static final class UserInfoDiffCallback extends DiffUtil.ItemCallback {
    public static final UserInfoDiffCallback INSTANCE = new UserInfoDiffCallback();

    /**
     * a reports two items equal only when the UserInfo objects are equal by equals.
     */
    public boolean a(Object oldItem, Object newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return areUserInfoContentsEqual((UserInfo) oldItem, (UserInfo) newItem);
    }

    /**
     * b matches items by their User id, so a changed follow flag on the same user still counts as
     * the same item.
     */
    public boolean b(Object oldItem, Object newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return areUserIdsEqual((UserInfo) oldItem, (UserInfo) newItem);
    }


    public boolean areUserInfoContentsEqual(UserInfo oldItem, UserInfo newItem) {
      return Intrinsics.areEqual(oldItem, newItem);
    }

    public boolean areUserIdsEqual(UserInfo oldItem, UserInfo newItem) {
      // Compared with areEqual, so two null ids also match.
      return Intrinsics.areEqual(oldItem.getUser().getId(), newItem.getUser().getId());
    }
  }
}
