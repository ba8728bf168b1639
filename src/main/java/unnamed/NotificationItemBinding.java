/*
 * Data-binding class that fills a notification list row from a Notification: actor name and
 * avatar, badge icon, a progress bar for storyState 1, post thumbnail, message text, relative time
 * and follow-state text. bind or setVariable stores the notification, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the dirty flags under the lock,
 * derives every view value, and writes them all to the views at once. mDirtyFlags is shared
 * between these calls and guarded by synchronizing on the binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.android.data.model.notification.Notification;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Image;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.PostImage;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationItemBinding extends NotificationListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views with no binding expressions to their slots 10 to 13 in the bindings array,
     * so mapBindings places them there.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit value 1 means the notification changed and 2 means a full invalidate; higher bits are
     * only scratch inside executeBindings. Starts at -1 until invalidateAll in the constructor
     * sets it to 2.
     */
    public long mDirtyFlags = -1L;
    public final CustomTextView followedLabel;
    public final CustomTextView message;
    public final CustomTextView messageText;

    public NotificationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 14 slots, matching the highest index 13 read in the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the view type the superclass expects, so a layout whose views differ
     * fails here with ClassCastException.
     */
    public NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[13],
                (CustomMaterialButton) bindings[11],
                (FrameLayout) bindings[10],
                (ImageView) bindings[5],
                (CircleImageView) bindings[9],
                (LinearLayout) bindings[0],
                (ImageView) bindings[2],
                (CircularProgressBar) bindings[8],
                (CustomMaterialButton) bindings[1],
                (CustomTextView) bindings[6],
                (LinearLayout) bindings[12]);
        this.badgeImage.setTag(null);
        this.followedLabel = (CustomTextView) bindings[3];
        this.followedLabel.setTag(null);
        this.message = (CustomTextView) bindings[4];
        this.message.setTag(null);
        this.messageText = (CustomTextView) bindings[7];
        this.messageText.setTag(null);
        this.profileImage.setTag(null);
        this.contentLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        this.progressBar.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }


    /**
     * Replaces any pending flags with the invalidate bit 2, which executeBindings picks up through
     * the mask 3.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only id 15 binds; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 15 is the binding variable id of the notification
        if (15 == variableId) {
            // A value that is not a Notification throws ClassCastException; null binds the empty
            // defaults.
            bind((Notification) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit value 1 before requesting a rebind so executeBindings knows to recompute;
     * notifyPropertyChanged(15) informs listeners of that variable.
     */
    @Override
    public void bind(Notification notification) {
        this.notification = notification;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the flags under the lock, so a bind arriving during this pass schedules
     * another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null notification these defaults stay: date 0, type 0, no post and no actor,
        // which hides thumbnail, badge and followed label and shows the you_following text.
        long dateLong = 0;
        Notification notification = this.notification;
        Image thumbnail = null;
        String thumbnailUrl = null;
        int badgeVisibility = 0;
        String notifDateTimeAgo = null;
        String notifMessage = null;
        int type = 0;
        int storyState = 0;
        String followButtonText = null;
        PostImage images = null;
        String userName = null;
        String profileUrl = null;
        int followedLabelVisibility = 0;
        int progressBarVisibility = 0;
        int thumbnailVisibility = 0;
        boolean isPending = false;
        boolean postDeleted = false;
        boolean hasBadges = false;
        boolean hasActiveStory = false;
        boolean noImages = false;
        boolean hideThumbnail = false;
        boolean isFollowing = false;
        List<Badges> badges = null;
        Post post = null;
        User actor = null;

        // Mask 3 covers both the notification bit and the invalidate bit, so either one recomputes
        // every value.
        if ((dirtyFlags & 3) != 0) {
            if (notification != null) {
                dateLong = notification.getDate();
                notifMessage = notification.getText();
                type = notification.getType();
                post = notification.getPost();
                actor = notification.getActor();
            }


            notifDateTimeAgo = AppUtils.INSTANCE.timeAgo(dateLong);
            // Only type 19 shows the followed label.
            isFollowing = type == 19;
            postDeleted = post == null;
            if ((dirtyFlags & 3) != 0) {
                // These bits (4 to 8192) record which branch each condition took; in this method
                // only bit 256 is read back, at the noImages step.
                dirtyFlags |= isFollowing ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= postDeleted ? 512L : 256L;
            }
            if (post != null) {
                images = post.getImages();
            }
            if (actor != null) {
                isPending = actor.isPendingRequest();
                userName = actor.getUsername();
                storyState = actor.getStoryState();
                badges = actor.getBadges();
                profileUrl = actor.getAvatar();
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= isPending ? 8L : 4L;
            }
            followedLabelVisibility = isFollowing ? View.VISIBLE : View.GONE;
            // Depends only on the actor's pending flag: pending gives profile_pending, anything
            // else, including no actor, gives you_following.
            followButtonText = isPending ? this.secondaryButton.getResources().getString(R.string.profile_pending) : this.secondaryButton.getResources().getString(R.string.you_following);
            hasActiveStory = storyState == 1;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasActiveStory ? 128L : 64L;
            }
            if (images != null) {
                thumbnail = images.getThumbnail();
            }
            // A null badge list counts as zero badges, so the badge icon is GONE.
            int badgeCount = badges != null ? badges.size() : 0;
            // INVISIBLE rather than GONE keeps the progress bar's space when storyState is not 1.
            progressBarVisibility = hasActiveStory ? View.VISIBLE : View.INVISIBLE;
            hasBadges = badgeCount > 0;

            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasBadges ? 8192L : 4096L;
            }
            if (thumbnail != null) {
                thumbnailUrl = thumbnail.getUrl();
            }
            badgeVisibility = hasBadges ? View.VISIBLE : View.GONE;
        }
        // Bit 256 is set only when a post exists, so images are checked only then; with no post
        // noImages stays false, but postDeleted already hides the thumbnail.
        if ((dirtyFlags & 256) != 0) {
            noImages = images == null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The thumbnail shows only when a post exists and it returned a non-null images
            // object.
            hideThumbnail = postDeleted ? true : noImages;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hideThumbnail ? 32L : 16L;
            }
            thumbnailVisibility = hideThumbnail ? View.GONE : View.VISIBLE;
        }
        // All views are written together, and only when mask 3 is dirty.
        if ((dirtyFlags & 3) != 0) {
            this.badgeImage.setVisibility(badgeVisibility);
            this.followedLabel.setVisibility(followedLabelVisibility);
            TextViewBindingAdapter.setText(this.message, notifDateTimeAgo);
            TextViewBindingAdapter.setText(this.messageText, notifMessage);
            // loadImage gets a null url when there is no actor or no thumbnail.
            BindingAdapters.loadImage(this.profileImage, profileUrl);
            BindingAdapters.loadImage(this.thumbnailImage, thumbnailUrl);
            this.thumbnailImage.setVisibility(thumbnailVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
            TextViewBindingAdapter.setText(this.secondaryButton, followButtonText);
            TextViewBindingAdapter.setText(this.titleText, userName);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.followLayout, 10);
        sViewsWithIds.put(R.id.followButton, 11);
        sViewsWithIds.put(R.id.userNameTextLL, 12);
        sViewsWithIds.put(R.id.actionIcon, 13);
    }

    /**
     * Always false, so no observed field change marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
