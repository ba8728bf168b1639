/*
 * Binds a post item layout of 41 view slots to four variables: caption, style, prefix and post.
 * Each setter except setStyle stores its value, sets a bit in mDirtyFlags under
 * synchronized(this), notifies the property and requests a rebind. executeBindings later takes and
 * clears those bits in one locked step and derives texts, counts and visibilities from the post
 * and its user. It then updates only the view groups whose bits are set: post-driven views on mask
 * 0x18, the title on 0x1c and the post image on 0x11. Bit 0x10 comes from invalidateAll and is
 * part of every mask.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.varunest.sparkbutton.SparkButton;
import com.dralarix.android.ui.view.ClickableViewPager;
import com.dralarix.android.ui.view.RelatedActionView;
import com.dralarix.android.util.sparkbutton.SimpleSparkButton;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Category;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.Slide;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Most views are fields of BasePostBinding, filled through the super constructor; only four are
 * declared in this class.
 */
public class PostViewBinding extends BasePostBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout resource ids to binding slots 20 through 40, and mapBindings places each view
     * found by those ids at its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralarix.android.R.id.optionButton, 20);
        sViewsWithIds.put(com.dralarix.android.R.id.btnFollow, 21);
        sViewsWithIds.put(com.dralarix.android.R.id.llUsername, 22);
        sViewsWithIds.put(com.dralarix.android.R.id.slidePager, 23);
        sViewsWithIds.put(com.dralarix.android.R.id.videoImageView, 24);
        sViewsWithIds.put(com.dralarix.android.R.id.playerView, 25);
        sViewsWithIds.put(com.dralarix.android.R.id.soundImageView, 26);
        sViewsWithIds.put(com.dralarix.android.R.id.fullscreenVideoButton, 27);
        sViewsWithIds.put(com.dralarix.android.R.id.videoDurationTextView, 28);
        sViewsWithIds.put(com.dralarix.android.R.id.slideCounterHolder, 29);
        sViewsWithIds.put(com.dralarix.android.R.id.slideCounter, 30);
        sViewsWithIds.put(com.dralarix.android.R.id.ivLikeEffect, 31);
        sViewsWithIds.put(com.dralarix.android.R.id.playBackSpeedButton, 32);
        sViewsWithIds.put(com.dralarix.android.R.id.layout_promote_post, 33);
        sViewsWithIds.put(com.dralarix.android.R.id.btn_promote, 34);
        sViewsWithIds.put(com.dralarix.android.R.id.dotsIndicator, 35);
        sViewsWithIds.put(com.dralarix.android.R.id.addToCollectionButton, 36);
        sViewsWithIds.put(com.dralarix.android.R.id.reShareCountLl, 37);
        sViewsWithIds.put(com.dralarix.android.R.id.adminReportButton, 38);
        sViewsWithIds.put(com.dralarix.android.R.id.shareButton, 39);
        sViewsWithIds.put(com.dralarix.android.R.id.related_comment_rv, 40);
    }
    // views
    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final CustomTextView viewCountText;
    @NonNull
    public final CustomTextView timeText;
    @NonNull
    public final LinearLayout slidesContainer;

    public PostViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 41 covers slot indexes 0 to 40, the highest being the 40 used in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    public PostViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After the 0 come 37 views in the base constructor's parameter order, not slot order, so
        // a wrong index would fail the cast or wire the wrong view. With the four fields set
        // below, all 41 slots are used.
        super(bindingComponent, root, 0
            , (SparkButton) bindings[36]
            , (AppCompatImageButton) bindings[38]
            , (CustomMaterialButton) bindings[21]
            , (CustomMaterialButton) bindings[34]
            , (CustomTextView) bindings[18]
            , (SparkButton) bindings[11]
            , (CustomTextView) bindings[10]
            , (TabLayout) bindings[35]
            , (AppCompatImageButton) bindings[27]
            , (SimpleSparkButton) bindings[31]
            , (AppCompatImageView) bindings[1]
            , (ConstraintLayout) bindings[33]
            , (SparkButton) bindings[13]
            , (CustomTextView) bindings[12]
            , (LinearLayout) bindings[22]
            , (SparkButton) bindings[20]
            , (CircularProgressBar) bindings[4]
            , (CustomMaterialButton) bindings[32]
            , (StyledPlayerView) bindings[25]
            , (CircleImageView) bindings[5]
            , (SparkButton) bindings[8]
            , (LinearLayout) bindings[37]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[3]
            , (RecyclerView) bindings[40]
            , (RelatedActionView) bindings[14]
            , (LinearLayout) bindings[0]
            , (SparkButton) bindings[39]
            , (CustomTextView) bindings[30]
            , (CardView) bindings[29]
            , (ClickableViewPager) bindings[23]
            , (AppCompatImageButton) bindings[26]
            , (AppCompatImageView) bindings[6]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[28]
            , (AppCompatImageView) bindings[24]
            );
        // Clears the tags of the views that executeBindings writes to, and of rootLayout, before
        // the root receives its own tag.
        this.categoryTextView.setTag(null);
        this.commentButton.setTag(null);
        this.commentCountTextView.setTag(null);
        this.badgeImageView.setTag(null);
        this.likeButton.setTag(null);
        this.likeCountTextView.setTag(null);
        // Slots 15, 17, 19 and 7 feed the four fields declared here; none of them is passed to the
        // super constructor.
        this.titleText = (CustomTextView) bindings[15];
        this.titleText.setTag(null);
        this.viewCountText = (CustomTextView) bindings[17];
        this.viewCountText.setTag(null);
        this.timeText = (CustomTextView) bindings[19];
        this.timeText.setTag(null);
        this.slidesContainer = (LinearLayout) bindings[7];
        this.slidesContainer.setTag(null);
        this.storyProgressBar.setTag(null);
        this.avatarImageView.setTag(null);
        this.reShareButton.setTag(null);
        this.reShareCountTextView.setTag(null);
        this.reasonTitleTextView.setTag(null);
        this.relatedActionView.setTag(null);
        this.rootLayout.setTag(null);
        this.postImageView.setTag(null);
        this.postTextView.setTag(null);
        this.usernameTextView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 stands for everything, because each mask in executeBindings (0x18,
                // 0x1c, 0x11) includes it, so all three view groups refresh. It replaces the
                // all-ones initial value rather than being ORed into it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x10 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for unknown ids; a known id with a value of the wrong type throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 12, 31, 6 and 19 select caption, style, prefix and post, and each setter passes the
        // same id to notifyPropertyChanged.
        if (12 == variableId) {
            setCaption((String) variable);
        }
        else if (31 == variableId) {
            setStyle((PostStyle) variable);
        }
        else if (6 == variableId) {
            setPrefix((String) variable);
        }
        else if (19 == variableId) {
            setPost((Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCaption(@Nullable String Caption) {
        this.caption = Caption;
        synchronized(this) {
            // Bit 0x1 marks caption and is part of mask 0x11 only, so it reaches just the post
            // image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Stores the style only: unlike the other setters, no dirty bit, notification or rebind
     * request follows.
     */
    public void setStyle(@Nullable PostStyle Style) {
        this.style = Style;
    }
    @Override
    public void setPrefix(@Nullable String Prefix) {
        this.prefix = Prefix;
        synchronized(this) {
            // Bit 0x4 marks prefix and is part of mask 0x1c only, so a prefix change re-runs
            // bindTitle alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable Post Post) {
        this.post = Post;
        synchronized(this) {
            // Bit 0x8 marks post and is part of masks 0x18 and 0x1c, so a new post refreshes every
            // post-driven view and the title, but not the image.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every step of this pass works from the same
        // values.
        String caption = this.caption;
        String prefix = this.prefix;
        Post post = this.post;
        // These locals are declared without values and assigned on both branches below, so the
        // compiler proves each is set before the view writes.
        String viewPostCntViewFormatted;
        String viewPostTime;
        int viewPostTitleVisibility;
        int viewPostSlidesVisibility;
        int viewPostStoryIndicatorVisibility;
        int viewPostReasonContainerVisibility;
        int viewPostTextVisibility;
        boolean viewPostLikeWithUser;
        boolean postReSharedByMe;
        int viewPostUserBadgesVisibility;
        String postReasonTitle;
        String postUserUsername;
        String viewPostReShareCntViewFormatted;
        int viewPostCommentVisibility;
        String viewPostLikeCntView;
        String postUserAvatar;
        String viewPostCntComment;
        String postCategoryTitle;
        long postDirtyFlags;

        // Entered only when the post or invalidate bits (0x18) are set. Example: dirtyFlags 0x4
        // passes the first test (0x4 & 0x1c is 4) but fails the second (0x4 & 0x18 is 0) and takes
        // the else branch. postDirtyFlags is assigned only when the first test passes.
        if ((dirtyFlags & 0x1cL) != 0 && (postDirtyFlags = dirtyFlags & 0x18L) != 0) {
            boolean postCommentDisabled;
            Integer postDate;
            int postCntComment;
            String postText;
            String postTitle;
            int postLikeCount;
            int postReShareCount;
            Category postCategory;
            List<Slide> postSlides;
            User postUser;
            int postCntView;

                // A null post yields zero counts, false flags and null references. The count views
                // then show "0", and null text, title and slides count as not empty, so their
                // views stay visible.
                if (post != null) {
                    // read post.commentDisabled
                    postCommentDisabled = post.getCommentDisabled();
                    // read post.date
                    postDate = post.getDate();
                    // read post.cntComment
                    postCntComment = post.getCntComment();
                    // read post.text
                    postText = post.getText();
                    // read post.likeWithUser
                    viewPostLikeWithUser = post.getLikeWithUser();
                    // read post.title
                    postTitle = post.getTitle();
                    // read post.likeCount
                    postLikeCount = post.getLikeCount();
                    // read post.reSharedByMe
                    postReSharedByMe = post.getReSharedByMe();
                    // read post.cntView
                    postCntView = post.getCntView();
                    // read post.reShareCount
                    postReShareCount = post.getReShareCount();
                    // read post.category
                    postCategory = post.getCategory();
                    // read post.slides
                    postSlides = post.getSlides();
                    // read post.reasonTitle
                    postReasonTitle = post.getReasonTitle();
                    // read post.user
                    postUser = post.getUser();
                }
                else {
                    postCntView = 0;
                    postCommentDisabled = false;
                    postDate = null;
                    postCntComment = 0;
                    postText = null;
                    viewPostLikeWithUser = false;
                    postTitle = null;
                    postLikeCount = 0;
                    postReSharedByMe = false;
                    postReShareCount = 0;
                    postCategory = null;
                    postSlides = null;
                    postReasonTitle = null;
                    postUser = null;
                }
            // These bits, like the others ORed in below, record which branch each condition took;
            // they go only into the local copy, never back into mDirtyFlags.
            if(postDirtyFlags != 0) {
                if(postCommentDisabled) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read post.commentDisabled ? View.GONE : View.VISIBLE
                viewPostCommentVisibility = ((postCommentDisabled) ? (View.GONE) : (View.VISIBLE));
                // safeUnbox turns a null date into 0, which is the value timeAgo then receives.
                int postDateValue = ViewDataBinding.safeUnbox(postDate);
                // read Integer.toString(post.cntComment)
                viewPostCntComment = Integer.toString(postCntComment);
                // read String.valueOf(post.likeCount)
                viewPostLikeCntView = String.valueOf(postLikeCount);
                // Only the view count goes through formatCount; the like, comment and re-share
                // counts are shown as plain decimal strings.
                AppUtils appUtils = AppUtils.INSTANCE;
                // read AppUtils.formatCount(post.cntView)
                viewPostCntViewFormatted = appUtils.formatCount(postCntView);
                // read String.valueOf(post.reShareCount)
                viewPostReShareCntViewFormatted = String.valueOf(postReShareCount);
                // read post.reasonTitle != null
                boolean viewPostIsReasonExist = postReasonTitle != null;
            // Always true inside this block, because the block is entered only when dirtyFlags &
            // 0x18 is non-zero; the same holds for the identical tests below.
            if((dirtyFlags & 0x18L) != 0) {
                if(viewPostIsReasonExist) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read post.text.empty
                boolean postTextEmpty = false;
                // Only a non-null empty string hides the text view; null text leaves postTextEmpty
                // false, so the view stays visible.
                if (postText != null) {
                    postTextEmpty = postText.isEmpty();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(postTextEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read post.title.empty
                boolean postTitleEmpty = false;
                if (postTitle != null) {
                    postTitleEmpty = postTitle.isEmpty();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(postTitleEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read post.category.title
                postCategoryTitle = null;
                // A null category gives a null title for categoryTextView.
                if (postCategory != null) {
                    postCategoryTitle = postCategory.getTitle();
                }


                // read post.slides.empty
                boolean postSlidesEmpty = false;
                if (postSlides != null) {
                    postSlidesEmpty = postSlides.isEmpty();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(postSlidesEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                List<Badges> postUserBadges;
                int postUserStoryState;
                // A null user gives storyState 0, which makes the story indicator INVISIBLE, and
                // null badges, which make the badge icon GONE.
                if (postUser != null) {
                    // read post.user.avatar
                    postUserAvatar = postUser.getAvatar();
                    // read post.user.username
                    postUserUsername = postUser.getUsername();
                    // read post.user.storyState
                    postUserStoryState = postUser.getStoryState();
                    // read post.user.badges
                    postUserBadges = postUser.getBadges();
                }
                else {
                    postUserStoryState = 0;
                    postUserBadges = null;
                    postUserAvatar = null;
                    postUserUsername = null;
                }


                // read AppUtils.timeAgo(post.date)
                viewPostTime = appUtils.timeAgo(postDateValue);
                // read viewPostIsReasonExist ? View.VISIBLE : View.GONE
                viewPostReasonContainerVisibility = ((viewPostIsReasonExist) ? (View.VISIBLE) : (View.GONE));
                // read post.text.empty ? View.GONE : View.VISIBLE
                viewPostTextVisibility = ((postTextEmpty) ? (View.GONE) : (View.VISIBLE));
                // read post.title.empty ? View.GONE : View.VISIBLE
                viewPostTitleVisibility = ((postTitleEmpty) ? (View.GONE) : (View.VISIBLE));
                // read post.slides.empty ? View.GONE : View.VISIBLE
                viewPostSlidesVisibility = ((postSlidesEmpty) ? (View.GONE) : (View.VISIBLE));
                // read post.user.storyState == 1
                boolean viewPostIsStory = (postUserStoryState) == (1);
            // Only a storyState of exactly 1 shows the indicator. Any other value, including the 0
            // for a missing user, makes it INVISIBLE, which unlike GONE keeps its layout space.
            if((dirtyFlags & 0x18L) != 0) {
                if(viewPostIsStory) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read post.user.badges != null ? post.user.badges.size() : 0
                int postUserBadgesSize = ((postUserBadges) != (null)) ? (postUserBadges.size()) : (0);
                // read post.user.storyState == 1 ? View.VISIBLE : View.INVISIBLE
                viewPostStoryIndicatorVisibility = ((viewPostIsStory) ? (View.VISIBLE) : (View.INVISIBLE));
                // read (post.user.badges != null ? post.user.badges.size() : 0) > 0
                boolean viewPostHasBadges = (postUserBadgesSize) > (0);
            // Example: two badges give a size of 2, so viewPostHasBadges is true and the badge
            // icon is VISIBLE; null or empty badges give GONE.
            if((dirtyFlags & 0x18L) != 0) {
                if(viewPostHasBadges) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read viewPostHasBadges ? View.VISIBLE : View.GONE
                viewPostUserBadgesVisibility = ((viewPostHasBadges) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            // Reached when neither the post bit nor the invalidate bit is set. These defaults only
            // satisfy definite assignment, because the post-view block below is skipped in the
            // same case.
            postCategoryTitle = null;
            viewPostUserBadgesVisibility = 0;
            viewPostTime = null;
            viewPostCntComment = null;
            viewPostLikeCntView = null;
            viewPostLikeWithUser = false;
            viewPostStoryIndicatorVisibility = 0;
            postReSharedByMe = false;
            viewPostTitleVisibility = 0;
            viewPostSlidesVisibility = 0;
            viewPostCntViewFormatted = null;
            viewPostCommentVisibility = 0;
            postUserAvatar = null;
            viewPostTextVisibility = 0;
            viewPostReasonContainerVisibility = 0;
            viewPostReShareCntViewFormatted = null;
            postReasonTitle = null;
            postUserUsername = null;
        }
        // Writes every post-driven view when bit 0x8 or 0x10 is set. The comment button and its
        // count share one visibility, and reasonTitleTextView gets both its text and its
        // visibility from reasonTitle.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.categoryTextView, postCategoryTitle);
            this.commentButton.setVisibility(viewPostCommentVisibility);
            this.commentCountTextView.setVisibility(viewPostCommentVisibility);
            TextViewBindingAdapter.setText(this.commentCountTextView, viewPostCntComment);
            // The badge icon shows only when the user has at least one badge.
            this.badgeImageView.setVisibility(viewPostUserBadgesVisibility);
            BindingAdapters.setChecked(this.likeButton, viewPostLikeWithUser);
            TextViewBindingAdapter.setText(this.likeCountTextView, viewPostLikeCntView);
            this.titleText.setVisibility(viewPostTitleVisibility);
            TextViewBindingAdapter.setText(this.viewCountText, viewPostCntViewFormatted);
            TextViewBindingAdapter.setText(this.timeText, viewPostTime);
            this.slidesContainer.setVisibility(viewPostSlidesVisibility);
            this.storyProgressBar.setVisibility(viewPostStoryIndicatorVisibility);
            // The avatar is loaded from the user's avatar string, which is null when the post or
            // its user is missing.
            BindingAdapters.loadAvatar(this.avatarImageView, postUserAvatar);
            BindingAdapters.setChecked(this.reShareButton, postReSharedByMe);
            TextViewBindingAdapter.setText(this.reShareCountTextView, viewPostReShareCntViewFormatted);
            TextViewBindingAdapter.setText(this.reasonTitleTextView, postReasonTitle);
            this.reasonTitleTextView.setVisibility(viewPostReasonContainerVisibility);
            // Passes PostStyle.NORMAL as a constant, together with the whole post, which may be
            // null.
            RelatedActionBindingAdapters.bind(this.relatedActionView, PostStyle.NORMAL, post, null, null);
            this.postTextView.setVisibility(viewPostTextVisibility);
            TextViewBindingAdapter.setText(this.usernameTextView, postUserUsername);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Runs on the prefix, post or invalidate bits, since the title depends on both the
            // post and the prefix; a caption change alone skips it.
            BindingAdapters.bindTitle(this.titleText, post, prefix);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Loads postImageView from the caption string, and only on the caption or invalidate
            // bits, so a new post alone does not reload the image.
            ImageBindingAdapters.loadImage(this.postImageView, caption);
        }
        }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
