/*
 * Binds a comment row layout to a Comment: it finds the row's views once, records which inputs
 * changed as bits in mDirtyFlags, and on executeBindings copies the like count, like icon,
 * relative time, author name, avatar, story border and badge tick into those views. A nested post
 * card layout is held as the child binding postPreview. Invalidation, lifecycle owner, pending
 * state and execution are all forwarded to it alongside this binding's own. setComment or
 * setVariable stores the model and schedules a rebind, and executeBindings later reads and clears
 * the flags under the object lock before touching any view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.android.data.model.comment.Comment;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentItemBindingImpl extends CommentItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    public final AppCompatImageView mboundView1;
    public final LinearLayout mboundView2;
    /**
     * Pending-change bits, guarded by synchronized(this): 1 means postPreview reported a change, 2
     * means comment was set, and 4 means everything was invalidated. executeBindings writes this
     * row's views only when bit 2 or 4 is present (mask 6).
     */
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        String name = "item_post_in_comment_layout";
        int layout = R.layout.item_post_in_comment_layout;
        ViewDataBinding.IncludedLayouts includedLayouts = sIncludes;
        int index = 2;
        // Slot 2, the LinearLayout kept as mboundView2, includes item_post_in_comment_layout, and
        // that include's binding goes into slot 9, which the constructor casts to PostCardBinding
        // as postPreview.
        includedLayouts.setIncludes(index, new String[]{name}, new int[]{9}, new int[]{layout});
        // Views with IDs but no bound values get the fixed slots 10 to 17; the constructor reads
        // the same slot numbers back, so this table and the casts below must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 10);
        sViewsWithIds.put(R.id.layoutLike, 11);
        sViewsWithIds.put(R.id.commentText, 12);
        sViewsWithIds.put(R.id.optionLL, 13);
        sViewsWithIds.put(R.id.replyButton, 14);
        sViewsWithIds.put(R.id.replyCommentListView, 15);
        sViewsWithIds.put(R.id.shoMoreRepliesLl, 16);
        sViewsWithIds.put(R.id.shoMoreRepliesTextView, 17);
    }

    public CommentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns an 18-entry array indexed by the slot
        // numbers from sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; postPreview is observed as local field 0,
        // which onFieldChange handles. Each cast must match the view type in that slot of the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1, (CustomTextView) bindings[5],
                (CustomTextView) bindings[12],
                (PostCardBinding) bindings[9],
                (FrameLayout) bindings[11],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[13],
                (CircularProgressBar) bindings[7],
                (CustomTextView) bindings[14],
                (RecyclerView) bindings[15],
                (LinearLayout) bindings[16],
                (CustomTextView) bindings[17],
                (CustomTextView) bindings[6],
                (CircleImageView) bindings[8],
                (CustomTextView) bindings[4],
                (ImageView) bindings[3]
        );
        this.commentCountButton.setTag(null);
        setContainedBinding(this.postPreview);
        // -1 sets every bit, and invalidateAll below then replaces it with 4, so the first
        // executeBindings fills every view.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pbStory.setTag(null);
        this.timeTxt.setTag(null);
        this.userImage.setTag(null);
        this.userNameTxt.setTag(null);
        this.userTick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setComment(Comment comment) {
        this.comment = comment;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        postPreview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (postPreview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setComment((Comment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        postPreview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemLayoutChanged((PostCardBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 1 and reports the change as handled; any other field id from the
     * post card is ignored.
     */
    public final boolean onItemLayoutChanged(PostCardBinding ItemLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        String likeCountComment = null;
        long flag;
        String date = null;
        String avatar = null;
        String userName = null;
        int likeCount = 0;
        int storyBorderVisibility = 0;
        int badgeImageVisibility = 0;
        Drawable drawable = null;
        List<Badges> badges = null;
        long dateMilliSeconds = 0;
        User user = null;
        int userStoryState = 0;
        Boolean userHasBadge = false;
        boolean userHasStory = false;
        boolean isLiked = false;

        // Taking and zeroing the flags in one locked step means a setComment arriving while views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Comment localCommentModel = this.comment;
        long flagMaskedWithSixLow = flag & 6L;


        if (flagMaskedWithSixLow != 0) {

            // With a null comment the defaults stay: 0 likes, date 0 passed to timeAgo, and not
            // liked. There is also no user, so the name and avatar are null, the story border is
            // INVISIBLE and the tick is GONE.
            if (localCommentModel != null) {
                user = localCommentModel.getUser();
                likeCount = localCommentModel.getLike_count();
                dateMilliSeconds = localCommentModel.getDate();
                isLiked = localCommentModel.getLike_by_user();
            }

            if (flagMaskedWithSixLow != 0) {
                if (isLiked) {
                    flag |= 256;
                } else {
                    flag |= 128;
                }
            }

            if (user != null) {
                badges = user.getBadges();
                userStoryState = user.getStoryState();
                userName = user.getUsername();
                avatar = user.getAvatar();
            }
            likeCountComment = this.commentCountButton.getResources().getString(R.string.post_detail_like_count, likeCount);
            date = (AppUtils.INSTANCE.timeAgo(dateMilliSeconds));

            if (isLiked) {
                drawable = AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.like_icon_filled);
            } else {
                drawable = AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.like_icon);
            }
            boolean userHasBadgeByBadgesList = false;
            // A null badges list and an empty one both hide the tick; a list with one or more
            // entries shows it.
            if (badges != null) {
                userHasBadgeByBadgesList = badges.size() > 0;
            }

            // Only storyState 1 shows the border; 0, 2 or any other value hides it.
            userHasStory = userStoryState == 1;
            if ((flag & 6L) != 0) {
                if (userHasStory) {
                    flag |= 64L;
                } else {
                    flag |= 32L;
                }
            }
            userHasBadge = (userHasBadgeByBadgesList);

            if ((flag & 6L) != 0) {
                if (userHasBadge) {
                    flag |= 16L;
                } else {
                    flag |= 8L;
                }
            }

            // The border uses INVISIBLE and keeps its space in the layout, while the tick uses
            // GONE and collapses. Example: storyState 1 with two badges makes both VISIBLE.
            storyBorderVisibility = userHasStory ? View.VISIBLE : View.INVISIBLE;
            badgeImageVisibility = (userHasBadge) ? View.VISIBLE : View.GONE;
        }


        // A change reported only by postPreview (bit 1) skips this block, because the mask tests
        // bits 2 and 4.
        if ((flag & 6L) != 0) {
            TextViewBindingAdapter.setText(this.commentCountButton, likeCountComment);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, drawable);
            this.pbStory.setVisibility(storyBorderVisibility);
            TextViewBindingAdapter.setText(this.timeTxt, date);
            // avatar is null here when the comment or its user is null, and it is passed on
            // unchanged.
            BindingAdapters.loadImage(this.userImage, avatar);
            TextViewBindingAdapter.setText(this.userNameTxt, userName);
            this.userTick.setVisibility(badgeImageVisibility);
        }

        // Runs on every pass, whatever bits were set, so the included post card applies its own
        // pending changes here.
        ViewDataBinding.executeBindingsOn(this.postPreview);
    }

}
