/*
 * Binds a Post and a CommentClickListener onto the views of one post item layout. Each setter
 * stores its value, sets a bit in dirtyFlags and requests a rebind. executeBindings later takes
 * and clears the flags under the lock and writes only to the views whose inputs changed. Post
 * fields drive texts, checked states, avatar loading and several visibilities, while the related
 * action view is rebound when either the post or the handler changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.varunest.sparkbutton.SparkButton;
import com.dralarix.android.ui.view.RelatedActionView;
import com.dralarix.android.util.sparkbutton.SimpleSparkButton;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PostItemBinding3 extends PostItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 14 to 32 of the 33-entry bindings array are filled from these ids.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralarix.android.R.id.constraintLayout2, 14);
        sViewsWithIds.put(com.dralarix.android.R.id.ivLikeEffect, 15);
        sViewsWithIds.put(com.dralarix.android.R.id.ivSoundEffect, 16);
        sViewsWithIds.put(com.dralarix.android.R.id.profileLayout, 17);
        sViewsWithIds.put(com.dralarix.android.R.id.llUsername, 18);
        sViewsWithIds.put(com.dralarix.android.R.id.btnFollow, 19);
        sViewsWithIds.put(com.dralarix.android.R.id.scrollTvPostCaption, 20);
        sViewsWithIds.put(com.dralarix.android.R.id.change_speed_txt, 21);
        sViewsWithIds.put(com.dralarix.android.R.id.seekBar, 22);
        sViewsWithIds.put(com.dralarix.android.R.id.actionsScroll, 23);
        sViewsWithIds.put(com.dralarix.android.R.id.actionsLayout, 24);
        sViewsWithIds.put(com.dralarix.android.R.id.adminReportButton, 25);
        sViewsWithIds.put(com.dralarix.android.R.id.reShareCountLl, 26);
        sViewsWithIds.put(com.dralarix.android.R.id.shareButton, 27);
        sViewsWithIds.put(com.dralarix.android.R.id.addToCollectionButton, 28);
        sViewsWithIds.put(com.dralarix.android.R.id.optionButton, 29);
        sViewsWithIds.put(com.dralarix.android.R.id.playerView, 30);
        sViewsWithIds.put(com.dralarix.android.R.id.videoDurationTextView, 31);
        sViewsWithIds.put(com.dralarix.android.R.id.streamPostImageView, 32);
    }

    /**
     * Bit 1 marks the event handler, bit 2 the post and bit 16 a full invalidation. The field
     * starts at -1, so every bit reads as pending until the constructor's invalidateAll sets it to
     * 16.
     */
    public long dirtyFlags = -1L;
    public final CustomTextView reasonTitleView;

    public PostItemBinding3(DataBindingComponent bindingComponent, View parent) {
        this(bindingComponent, parent, mapBindings(bindingComponent, parent, 33, includedLayouts, sViewsWithIds));
    }

    public PostItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base class expects, so if a layout change puts another
        // view type in a slot, the cast throws ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[24], (ScrollView) bindings[23], (SparkButton) bindings[28], (AppCompatImageButton) bindings[25], (CustomMaterialButton) bindings[19], (CustomTextView) bindings[21], (SparkButton) bindings[10], (CustomTextView) bindings[11], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[0], (SimpleSparkButton) bindings[15], (ImageView) bindings[4], (SimpleSparkButton) bindings[16], (SparkButton) bindings[8], (CustomTextView) bindings[9], (LinearLayout) bindings[18], (SparkButton) bindings[29], (CircularProgressBar) bindings[1], (StyledPlayerView) bindings[30], (CircleImageView) bindings[2], (LinearLayout) bindings[17], (SparkButton) bindings[12], (LinearLayout) bindings[26], (CustomTextView) bindings[13], (RelatedActionView) bindings[7], (ScrollView) bindings[20], (SeekBar) bindings[22], (SparkButton) bindings[27], (ImageView) bindings[32], (CustomTextView) bindings[6], (CustomTextView) bindings[3], (CustomTextView) bindings[31]);
        this.commentIconView.setTag(null);
        this.commentCountView.setTag(null);
        this.captionView.setTag(null);
        this.badgesLayout.setTag(null);
        this.likeButton.setTag(null);
        this.likeCountView.setTag(null);
        // This view is held by this class rather than passed to the base constructor.
        this.reasonTitleView = (CustomTextView) bindings[5];
        this.reasonTitleView.setTag(null);
        this.storyProgress.setTag(null);
        this.avatarView.setTag(null);
        this.reShareButton.setTag(null);
        this.reShareCountView.setTag(null);
        this.relatedActionView.setTag(null);
        this.textView.setTag(null);
        this.usernameView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind once the root tag links the root view to this binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use to change
        // them.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 16, which forces a full rebind because every mask tested in
            // executeBindings (18 and 19) includes it.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 16 and 11 match the ones the handler and post setters pass to notifyPropertyChanged;
        // any unknown id returns false.
        if (16 == variableId) {
            setEventHandler((CommentClickListener) variable);
        } else if (11 == variableId) {
            setPost((Post) variable);
        } else if (12 == variableId) {
            setTextValue((String) variable);
        } else {
            if (31 != variableId) {
                return false;
            }
            setScreenMode((PostStyle) variable);
        }

        return true;
    }

    @Override
    public void setEventHandler(CommentClickListener eventHandler) {
        // Stores the handler, marks bit 1, notifies observers and then requests a rebind.
        this.eventHandler = eventHandler;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setPost(Post post) {
        this.postData = post;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Only stores the value; it sets no dirty bit and requests no rebind.
     */
    public void setScreenMode(PostStyle screenStyle) {
        this.screenMode = screenStyle;
    }

    @Override
    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagValue;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock, so a setter that runs
            // during the bind marks a fresh pending rebind.
            dirtyFlagValue = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CommentClickListener eventHandlerValue = this.eventHandler;

        Post postData = this.postData;

        int storyProgressVisibility;
        String commentCount;
        int commentVisibility;
        String avatar;
        int badgesVisibility;
        String username;
        String reShareCount;
        String reasonTitle;
        boolean likeWithUser;
        String likeCount;
        int textViewVisibility;
        boolean reSharedByMe;
        int reasonTitleVisibility;
        long postDirtyFlags;

        // Post-derived values are computed only when bit 2 or 16 is set. If only the handler
        // changed, the else branch fills placeholders, and the view block below skips them because
        // it tests the same mask 18.
        if ((dirtyFlagValue & 19L) != 0L && (postDirtyFlags = dirtyFlagValue & 18L) != 0L) {
            int reShareCountValue;
            int cntComment;
            boolean commentDisabled;
            String text;
            int likeCountValue;
            User user;
            if (postData != null) {
                reasonTitle = postData.getReasonTitle();
                reSharedByMe = postData.getReSharedByMe();
                reShareCountValue = postData.getReShareCount();
                cntComment = postData.getCntComment();
                commentDisabled = postData.getCommentDisabled();
                likeWithUser = postData.getLikeWithUser();
                text = postData.getText();
                likeCountValue = postData.getLikeCount();
                user = postData.getUser();
            } else {
                reasonTitle = null;
                reSharedByMe = false;
                reShareCountValue = 0;
                cntComment = 0;
                commentDisabled = false;
                likeWithUser = false;
                text = null;
                likeCountValue = 0;
                user = null;
            }
            if (postDirtyFlags != 0L) {
                // Bits from 32 upward record which side of each condition was taken; they change
                // only the local copy, which is tested afterwards only against masks 18 and 19.
                dirtyFlagValue = dirtyFlagValue | (commentDisabled ? 16384L : 8192L);
            }
            boolean hasReasonTitle = reasonTitle != null;
            reShareCount = String.valueOf(reShareCountValue);
            commentCount = Integer.toString(cntComment);
            commentVisibility = commentDisabled ? View.GONE : View.VISIBLE;
            likeCount = Integer.toString(likeCountValue);
            if ((dirtyFlagValue & 18L) != 0L) {
                dirtyFlagValue = dirtyFlagValue | (hasReasonTitle ? 4096L : 2048L);
            }
            boolean textEmpty;
            // A null text counts as not empty, so the text view stays visible when the post has no
            // text.
            if (text != null) {
                textEmpty = text.isEmpty();
            } else {
                textEmpty = false;
            }
            if ((dirtyFlagValue & 18L) != 0L) {
                dirtyFlagValue = dirtyFlagValue | (textEmpty ? 256L : 128L);
            }
            List<Badges> badges;
            int storyState;
            if (user != null) {
                username = user.getUsername();
                storyState = user.getStoryState();
                badges = user.getBadges();
                avatar = user.getAvatar();
            } else {
                storyState = 0;
                avatar = null;
                username = null;
                badges = null;
            }
            reasonTitleVisibility = hasReasonTitle ? View.VISIBLE : View.GONE;
            textViewVisibility = textEmpty ? View.GONE : View.VISIBLE;
            // Only story state 1 shows the progress ring; in every other state it becomes
            // INVISIBLE and keeps its layout space, while the other hidden views use GONE.
            boolean hasStory = storyState == 1;
            if ((dirtyFlagValue & 18L) != 0L) {
                dirtyFlagValue = dirtyFlagValue | (hasStory ? 1024L : 512L);
            }
            // A null badges list counts as size 0, which hides the badges layout.
            int badgesSize = badges != null ? badges.size() : 0;
            storyProgressVisibility = hasStory ? View.VISIBLE : View.INVISIBLE;
            boolean hasBadges = badgesSize > 0;
            if ((dirtyFlagValue & 18L) != 0L) {
                dirtyFlagValue = dirtyFlagValue | (hasBadges ? 64L : 32L);
            }
            badgesVisibility = hasBadges ? View.VISIBLE : View.GONE;
        } else {
            reasonTitle = null;
            likeCount = null;
            avatar = null;
            commentCount = null;
            badgesVisibility = 0;
            storyProgressVisibility = 0;
            commentVisibility = 0;
            likeWithUser = false;
            reasonTitleVisibility = 0;
            textViewVisibility = 0;
            reShareCount = null;
            reSharedByMe = false;
            username = null;
        }

        // View writes happen only when the post changed or everything was invalidated.
        if ((dirtyFlagValue & 18L) != 0L) {
            this.commentIconView.setVisibility(commentVisibility);
            TextViewBindingAdapter.setText(this.commentCountView, commentCount);
            this.commentCountView.setVisibility(commentVisibility);
            this.badgesLayout.setVisibility(badgesVisibility);
            BindingAdapters.setChecked(this.likeButton, likeWithUser);
            TextViewBindingAdapter.setText(this.likeCountView, likeCount);
            TextViewBindingAdapter.setText(this.reasonTitleView, reasonTitle);
            this.reasonTitleView.setVisibility(reasonTitleVisibility);
            this.storyProgress.setVisibility(storyProgressVisibility);
            BindingAdapters.loadImageUrl(this.avatarView, avatar);
            BindingAdapters.setChecked(this.reShareButton, reSharedByMe);
            TextViewBindingAdapter.setText(this.reShareCountView, reShareCount);
            this.textView.setVisibility(textViewVisibility);
            TextViewBindingAdapter.setText(this.usernameView, username);
        }

        if ((dirtyFlagValue & 19L) != 0L) {
            // Runs on any of bits 1, 2 or 16, so a new handler on its own still rebinds this view;
            // the style passed is always FULLSCREEN and the fourth argument is null.
            RelatedActionKt.bind(this.relatedActionView, PostStyle.FULLSCREEN, postData, null, eventHandlerValue);
        }
    }
}
