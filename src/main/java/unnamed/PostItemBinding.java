/*
 * Binds a post card layout. The constructor maps 21 views into slots, passes some to the
 * superclass, keeps the rest and schedules a full pass. Setters store the handler, time text and
 * post; each marks its own dirty bit and requests a rebind. executeBindings snapshots and clears
 * the bits, derives texts and visibilities from the post, and writes only the views whose inputs
 * changed. Two ClickHandler listeners route back through handleClick, which reads the current post
 * and handler at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.varunest.sparkbutton.SparkButton;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.LikeTextView;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Category;
import com.dralarix.database.model.post.ContentType;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.Slide;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PostItemBinding extends DataBindingBase implements ClickHandler.Listener {

    /**
     * No included layouts, so all 21 slots are plain views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with plain resource ids take slots 16 to 20; the library fills the lower slots
        // from the views tagged in the layout.
        sViewsWithIds.put(R.id.gifIndicator, 16);
        sViewsWithIds.put(R.id.adminReportButton, 17);
        sViewsWithIds.put(R.id.likeButton, 18);
        sViewsWithIds.put(R.id.optionButton, 19);
        sViewsWithIds.put(R.id.circleImageViewCons, 20);
    }

    // views
    public final FrameLayout rootFrame;
    /**
     * Views this class keeps itself; each comes from a fixed slot, such as viewCountView from slot
     * 10 and commentCountView from slot 7.
     */
    public final CustomTextView viewCountView;
    public final CustomTextView categoryView;
    public final ConstraintLayout contentLayout;
    public final ImageView typeIcon;
    public final ImageView adminIcon;
    public final ImageView premiumIcon;
    public final SparkButton likeButton;
    public final CustomTextView commentCountView;
    // values
    public String mCachedText;
    // listeners
    public final View.OnClickListener clickListener;
    /**
     * Fires handleClick with id 1, which reports a like; clickListener above uses id 2 for content
     * clicks.
     */
    public final View.OnClickListener likeClickListener;
    /**
     * Bit 0x1 is the handler, 0x2 timeText, 0x4 post and 0x10 a full invalidate; higher bits are
     * set during executeBindings. The field stays at -1 until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public PostItemBinding(DataBindingComponent bindingComponent, View root) {
        // 21 is the slot count, one more than the highest slot (20) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public PostItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[17]
                , (CircleImageView) bindings[15]
                , (ConstraintLayout) bindings[20]
                , (ImageView) bindings[16]
                , (SparkButton) bindings[18]
                , (LikeTextView) bindings[8]
                , (SparkButton) bindings[19]
                , (CircularProgressBar) bindings[14]
                , (CustomTextView) bindings[9]
                , (ImageView) bindings[1]
                , (CustomTextView) bindings[13]
                , (ImageView) bindings[2]);
        // Clears the layout tags the library used to locate these views while mapping.
        this.avatarView.setTag(null);
        this.likeTextView.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.viewCountView = (CustomTextView) bindings[10];
        this.viewCountView.setTag(null);
        this.categoryView = (CustomTextView) bindings[11];
        this.categoryView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[12];
        this.contentLayout.setTag(null);
        this.typeIcon = (ImageView) bindings[3];
        this.typeIcon.setTag(null);
        this.adminIcon = (ImageView) bindings[4];
        this.adminIcon.setTag(null);
        this.premiumIcon = (ImageView) bindings[5];
        this.premiumIcon.setTag(null);
        this.likeButton = (SparkButton) bindings[6];
        this.likeButton.setTag(null);
        this.commentCountView = (CustomTextView) bindings[7];
        this.commentCountView.setTag(null);
        this.gifIndicator.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.usernameView.setTag(null);
        this.videoIndicator.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 2);
        this.likeClickListener = new ClickHandler(this, 1);
        // Sets the flags to 0x10 so the first pass binds everything, listeners included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter's bit until executeBindings clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 13, 12, 19 and 5 match the ids the setters pass to notifyPropertyChanged; any other
        // id returns false, meaning not handled.
        if (13 == variableId) {
            setHandler((PostHandler) variable);
        } else if (12 == variableId) {
            setTimeText((String) variable);
        } else if (19 == variableId) {
            setPost((Post) variable);
        } else if (5 == variableId) {
            setHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(PostHandler handler) {
        // Bit 0x1 is in none of the masks that executeBindings tests, so a rebind caused only by
        // this writes no view; the handler is read later in handleClick.
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setTimeText(String timeText) {
        // Bit 0x2 falls inside mask 0x12 only. With flags 0x2 the time view rebinds and every
        // post-derived write is skipped.
        this.timeText = timeText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPost(Post post) {
        // Bit 0x4 falls inside mask 0x14, which drives every post-derived value and view.
        this.post = post;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setHint(String hint) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.hint = hint;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a setter that runs during the pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // get values
        final String timeText = this.timeText;
        final Post post = this.post;
        // bind values
        boolean _commentDisabled_post = false;
        String _title_post = null;
        int _likeCount_post = 0;
        int _cntView_post = 0;
        Category _category_post = null;
        int _cntComment_post = 0;
        Boolean _newUser_post = null;
        List<Slide> _slides_post = null;
        Boolean _advertise_post = null;
        ContentType _contentType_post = null;
        User _user_post = null;
        int androidxDatabindingViewDataBindingSafeUnboxNewUserPostInt0000 = 0;
        String avatar = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxNewUserPost = false;
        boolean titleIsEmpty = false;
        String title = null;
        String postText = null;
        String categoryTitle = null;
        String username = null;
        int slidesIsEmptyInt131072Int262144 = 0;
        int androidBooleanTrueStoryStateCalculationInt65536Int32768 = 0;
        String viewCount = null;
        String commentCount = null;
        boolean androidBooleanTrueStoryState = false;
        int storyState = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxAdvertisePost = false;
        int androidxDatabindingViewDataBindingSafeUnboxAdvertisePostView0GONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxContentTypePostContentTypeVIDEO = false;
        int androidxDatabindingViewDataBindingSafeUnboxContentTypePostContentTypeVIDEOView0GONE = 0;
        boolean slidesIsEmpty = false;
        int likeVisibility = 0;
        // Mask 0x14 matches a post change (0x4) or a full invalidate (0x10); every read from post
        // happens under this mask.
        if ((dirtyFlags & 0x14L) != 0) {
            if (post != null) {
                // read post.commentDisabled
                _commentDisabled_post = post.getCommentDisabled();
                // read post.title
                _title_post = post.getTitle();
                // read post.likeCount
                _likeCount_post = post.getLikeCount();
                // read post.cntView
                _cntView_post = post.getCntView();
                // read post.category
                _category_post = post.getCategory();
                // read post.cntComment
                _cntComment_post = post.getCntComment();
                // read post.newUser
                _newUser_post = post.isNewUser();
                // read post.slides
                _slides_post = post.getSlides();
                // read post.advertise
                _advertise_post = post.isAdvertise();
                // read post.contentType
                _contentType_post = post.getContentType();
                // read post.user
                _user_post = post.getUser();
            }
            // The higher bits set in this block record which side of each condition was taken; of
            // them, only 0x1000 (empty title) is tested again below.
            if ((dirtyFlags & 0x14L) != 0) {
                if (_commentDisabled_post) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // read post.commentDisabled ? View.INVISIBLE : View.VISIBLE
            likeVisibility = _commentDisabled_post ? View.INVISIBLE : View.VISIBLE;
            // read AppUtils.instance.formatCount(post.cntView)
            viewCount = AppUtils.instance.formatCount(_cntView_post);
            // read Integer.toString(post.cntComment)
            commentCount = Integer.toString(_cntComment_post);
            // safeUnbox turns a null Boolean into false, so a missing newUser or advertise flag
            // hides its icon.
            androidxDatabindingViewDataBindingSafeUnboxNewUserPost = ViewDataBinding.safeUnbox(_newUser_post);
            androidxDatabindingViewDataBindingSafeUnboxAdvertisePost = ViewDataBinding.safeUnbox(_advertise_post);
            // A null content type compares unequal to VIDEO, so the video indicator is hidden.
            androidxDatabindingViewDataBindingSafeUnboxContentTypePostContentTypeVIDEO = (_contentType_post) == (ContentType.VIDEO);
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxNewUserPost) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxAdvertisePost) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxContentTypePostContentTypeVIDEO) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // A null title leaves titleIsEmpty false, so the title stays null with no fallback;
            // only "" triggers the fallback to the post text.
            if (_title_post != null) {
                // read _title_post.isEmpty()
                titleIsEmpty = _title_post.isEmpty();
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (titleIsEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if (_category_post != null) {
                // read post.category.title
                categoryTitle = _category_post.getTitle();
            }
            // Null slides count as non-empty, so typeIcon shows for a null list and is GONE only
            // for an empty one.
            if (_slides_post != null) {
                // read _slides_post.isEmpty()
                slidesIsEmpty = _slides_post.isEmpty();
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (slidesIsEmpty) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // A null user leaves avatar and username null and storyState 0.
            if (_user_post != null) {
                // read post.user.avatar
                avatar = _user_post.getAvatar();
                // read post.user.username
                username = _user_post.getUsername();
                // read post.user.storyState
                storyState = _user_post.getStoryState();
            }
            // read ViewDataBinding.safeUnbox(post.newUser) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxNewUserPostInt0000 = androidxDatabindingViewDataBindingSafeUnboxNewUserPost ? View.VISIBLE : View.GONE;
            // read ViewDataBinding.safeUnbox(post.advertise) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxAdvertisePostView0GONE = androidxDatabindingViewDataBindingSafeUnboxAdvertisePost ? View.VISIBLE : View.GONE;
            // read post.contentType == ContentType.VIDEO ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxContentTypePostContentTypeVIDEOView0GONE = androidxDatabindingViewDataBindingSafeUnboxContentTypePostContentTypeVIDEO ? View.VISIBLE : View.GONE;
            // read post.slides.isEmpty() ? View.GONE : View.VISIBLE
            slidesIsEmptyInt131072Int262144 = slidesIsEmpty ? View.GONE : View.VISIBLE;
            // read post.user.storyState == 1
            androidBooleanTrueStoryState = (storyState) == (1);
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidBooleanTrueStoryState) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Only storyState 1 shows gifIndicator; any other value, including 0 from a null user,
            // makes it INVISIBLE.
            androidBooleanTrueStoryStateCalculationInt65536Int32768 = androidBooleanTrueStoryState ? View.VISIBLE : View.INVISIBLE;
        }
        // The post text is read only when the title was empty; a title of "" with text "hello"
        // binds "hello".
        if ((dirtyFlags & 0x1000L) != 0) {
            if (post != null) {
                // read post.text
                postText = post.getText();
            }
        }
        // Runs after the 0x1000 read so that postText is ready when it is chosen.
        if ((dirtyFlags & 0x14L) != 0) {
            // an empty title falls back to the post text
            if (titleIsEmpty) {
                title = postText;
            } else {
                title = _title_post;
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Writes every post-derived view together; likeVisibility drives both the like button
            // from slot 6 and commentCountView.
            BindingAdapters.loadAvatar(this.avatarView, avatar);
            VisibilityUtil.setLikeCount(this.likeTextView, _likeCount_post);
            TextViewBindingAdapter.setText(this.viewCountView, viewCount);
            TextViewBindingAdapter.setText(this.categoryView, categoryTitle);
            this.typeIcon.setVisibility(slidesIsEmptyInt131072Int262144);
            this.adminIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAdvertisePostView0GONE);
            this.premiumIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNewUserPostInt0000);
            this.likeButton.setVisibility(likeVisibility);
            TextViewBindingAdapter.setText(this.commentCountView, commentCount);
            this.commentCountView.setVisibility(likeVisibility);
            this.gifIndicator.setVisibility(androidBooleanTrueStoryStateCalculationInt65536Int32768);
            // Passes the title from the previous pass, held in mCachedText, together with the new
            // title.
            BindingAdapters.setPostText(this.titleView,
                    this.mCachedText, title);

            TextViewBindingAdapter.setText(this.usernameView, username);
            this.videoIndicator.setVisibility(androidxDatabindingViewDataBindingSafeUnboxContentTypePostContentTypeVIDEOView0GONE);
        }
        // Only a full invalidate attaches the listeners; post or time changes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {
            this.contentLayout.setOnClickListener(this.clickListener);
            BindingAdapters.setSparkClickListener(this.likeButton, this.likeClickListener);
        }
        // Mask 0x12 matches a time text change or a full invalidate.
        if ((dirtyFlags & 0x12L) != 0) {
            VisibilityUtil.setTimeText(this.timeView, timeText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Stored after all writes, so the next pass hands this title to setPostText as the
            // previous one.
            this.mCachedText = title;
        }
    }

    @Override
    public final void handleClick(int id, View view) {
        // Id 1 comes from likeClickListener and id 2 from clickListener; any other id does
        // nothing.
        switch (id) {
            case 1: {
                // post
                Post post = this.post;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                PostHandler handler = this.handler;


                // The post and handler are read at click time, so the latest setPost and
                // setHandler apply; a null handler ignores the click, while a null post is still
                // forwarded.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // The like path, attached to likeButton through setSparkClickListener.
                    handler.onLikeButtonClick(post);
                }
                break;
            }
            case 2: {
                // post
                Post post = this.post;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                PostHandler handler = this.handler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // The content path, attached to contentLayout.
                    handler.onContentClick(post);
                }
                break;
            }
        }
    }
}
