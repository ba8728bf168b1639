/*
 * Data binding for a promote list item that maps the layout's views and tracks changes to its two
 * variables, query and promote, in a bit set. Each setter sets its bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, reads the Promote, its user and its
 * post, and updates only the groups of views whose inputs changed. Bit 0x1 stands for query, 0x2
 * for promote and 0x4 for a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.ContentType;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.Promote;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

public class PromoteItemBinding extends PromoteItemBindingBase {
    
    
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    
    /**
     * Maps view IDs to slots 10 to 17 of the bindings array, for views that mapBindings finds by
     * ID rather than by binding tag.
     */
    public static final SparseIntArray viewsWithIds;
    static  {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.gifIndicator, 10);
        viewsWithIds.put(R.id.actorLabel, 11);
        viewsWithIds.put(R.id.expireTime, 12);
        viewsWithIds.put(R.id.end_time_label, 13);
        viewsWithIds.put(R.id.startTime, 14);
        viewsWithIds.put(R.id.start_time_label, 15);
        viewsWithIds.put(R.id.showCount, 16);
        viewsWithIds.put(R.id.show_count_label, 17);
    }
    
    public final LinearLayout rootLayout;
    
    public final CustomTextView timeView;
    
    public final CustomTextView usernameView;
    
    /**
     * Starts as -1, so every bit is set and hasPendingBindings is true until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    public long dirtyFlags = -1L;
    
    public PromoteItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 9 hold tagged views and slots 10 to 17 hold the ID-only views listed in
        // viewsWithIds. The order of the super arguments must match the base class constructor.
        super(bindingComponent, root, 0
            , ((CircleImageView) bindings[9])
            , ((CustomTextView) bindings[11])
            , ((CustomTextView) bindings[7])
            , ((CustomTextView) bindings[13])
            , ((CustomTextView) bindings[12])
            , ((ImageView) bindings[10])
            , ((CircularProgressBar) bindings[3])
            , ((CircularProgressBar) bindings[8])
            , ((CircleImageView) bindings[4])
            , ((CustomTextView) bindings[16])
            , ((CustomTextView) bindings[17])
            , ((CustomTextView) bindings[14])
            , ((CustomTextView) bindings[15])
            , ((ImageView) bindings[5])
            , ((ImageView) bindings[6])
            );
        // Clears the tags the layout gave these views for mapBindings, now that the views have
        // been located.
        this.userAvatarView.setTag(null);
        this.actorLabelView.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.timeView = ((CustomTextView) bindings[1]);
        this.timeView.setTag(null);
        this.usernameView = ((CustomTextView) bindings[2]);
        this.usernameView.setTag(null);
        this.expireTimeView.setTag(null);
        this.startTimeView.setTag(null);
        this.authorAvatarView.setTag(null);
        this.showCountView.setTag(null);
        this.gifIndicatorView.setTag(null);
        setRootTag(root);
        // invalidate all bindings
        invalidateAll();
    }
    
    public PromoteItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 18 slots, one for each binding index from 0 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewsWithIds));
    }
    // Invalidate
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes both the 0x6 and the 0x5 masks in
                // executeBindings, so every view is rebound.
                dirtyFlags = 0x4;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x4 from invalidateAll, means executeBindings still has work
            // to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ID 12 routes to setQuery and 21 to setPromote. Any other ID returns false, and
        // a value of the wrong type throws ClassCastException.
        if (12 == variableId) {
            setQuery((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setPromote((com.dralarix.database.model.post.Promote) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setQuery(java.lang.String Query) {
        this.query = Query;
        synchronized(this) {
            // Bit 0x1 selects only the showCountView update in executeBindings.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 12, the same ID that setVariable uses for query.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPromote(com.dralarix.database.model.post.Promote Promote) {
        this.promote = Promote;
        synchronized(this) {
            // Bit 0x2 selects every view that is filled from the promote object.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes 0 local fields, so
        // there is never a field change to handle.
        return false;
    }
    
    @Override
    public void executeBindings() {
        // The snapshot of the bits is taken and cleared under the lock. A setter running during
        // this pass therefore sets fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String Query = this.query;
        com.dralarix.database.model.post.Promote promote = this.promote;
        com.dralarix.database.model.post.Post postModeldatePost = null;
        com.dralarix.database.model.post.ContentType postModelgetContentType = null;
        java.lang.String userModelgetUsername = null;
        java.lang.String chatModelgetMessage = null;
        int startTimeViewAndroidViewViewGONEPostModelgetContentTypePostModelgetContentTypeTypevideoGONE = 0;
        com.dralarix.database.model.user.User postUserModel = null;
        java.lang.String postUserModelgetUsername = null;
        java.lang.String postUserModelgetAvatar = null;
        java.lang.Integer postModelgetDate = null;
        java.lang.String userModelgetAvatar = null;
        com.dralarix.database.model.user.User userModel = null;
        boolean postModelgetContentTypeTypevideo = false;
        int userModelgetStoryState = 0;
        int storyStateVisibility = 0;
        int safeUnboxPostModelgetDate = 0;
    
        // Runs when promote changed or everything was invalidated; a change to query alone skips
        // all the reads below.
        if ((dirtyFlags & 0x6L) != 0) {
    
                // Each read is guarded by a null check. A null promote, user, post or post user
                // leaves the dependent locals at null or 0, and those views are then bound with
                // empty values.
                if (promote != null) {
                    // read promote.user
                    userModel = promote.getUser();
                    // read promote.post
                    postModeldatePost = promote.getPost();
                }
    
                if (userModel != null) {
                    // read user.avatar
                    userModelgetAvatar = userModel.getAvatar();
                    // read user.username
                    userModelgetUsername = userModel.getUsername();
                }
                // The author, content type and date all come from the post, not from the promote's
                // own user.
                if (postModeldatePost != null) {
                    // read post.user
                    postUserModel = postModeldatePost.getUser();
                    // read post.contentType
                    postModelgetContentType = postModeldatePost.getContentType();
                    // read post.date
                    postModelgetDate = postModeldatePost.getDate();
                }
    
                if (postUserModel != null) {
                    // read post.user.username
                    postUserModelgetUsername = postUserModel.getUsername();
                    // read post.user.storyState
                    userModelgetStoryState = postUserModel.getStoryState();
                    // read post.user.avatar
                    postUserModelgetAvatar = postUserModel.getAvatar();
                }
    
            // read post.contentType == ContentType.VIDEO
            postModelgetContentTypeTypevideo = postModelgetContentType == ContentType.VIDEO;
    
            // read safeUnbox(post.date)
            safeUnboxPostModelgetDate = ViewDataBinding.safeUnbox(postModelgetDate);
    
            if((dirtyFlags & 0x6L) != 0) {
                    if(postModelgetContentTypeTypevideo) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }
    
            // read post.contentType == ContentType.VIDEO ? View.VISIBLE : View.GONE
            startTimeViewAndroidViewViewGONEPostModelgetContentTypePostModelgetContentTypeTypevideoGONE = ((postModelgetContentTypeTypevideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read timeAgo(safeUnbox(post.date))
            chatModelgetMessage = AppUtils.INSTANCE.timeAgo(safeUnboxPostModelgetDate);
    
            if((dirtyFlags & 0x6L) != 0) {
                    if(userModelgetStoryState == 1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }
    
            // read post.user.storyState == 1 ? View.VISIBLE : View.INVISIBLE
            storyStateVisibility = ((userModelgetStoryState == 1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Avatar URLs go through BindingAdapters.setImageUrl. The promote user's avatar goes
            // to userAvatarView, and the post author's avatar goes to authorAvatarView.
            BindingAdapters.setImageUrl(this.userAvatarView, userModelgetAvatar);
            // actorLabelView shows the promote user's name, while usernameView shows the post
            // author's name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actorLabelView, userModelgetUsername);
            // A missing post or date is unboxed to 0 by safeUnbox before timeAgo, so the text
            // becomes timeAgo(0) rather than empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, chatModelgetMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameView, postUserModelgetUsername);
            // Both the expire and start time views follow the post user's storyState. A value of 1
            // makes them VISIBLE; any other value, including 0 for a missing user, makes them
            // INVISIBLE, so they keep their space in the layout.
            this.expireTimeView.setVisibility(storyStateVisibility);
            this.startTimeView.setVisibility(storyStateVisibility);
            BindingAdapters.setImageUrl(this.authorAvatarView, postUserModelgetAvatar);
            // VISIBLE only when the post's content type is ContentType.VIDEO; a null post or
            // content type gives GONE.
            this.gifIndicatorView.setVisibility(startTimeViewAndroidViewViewGONEPostModelgetContentTypePostModelgetContentTypeTypevideoGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs when query changed or on a full invalidation; ViewUtils.setTextOrHide receives
            // the query string as it is, null included.
            ViewUtils.setTextOrHide(this.showCountView, Query);
        }
    }
}
