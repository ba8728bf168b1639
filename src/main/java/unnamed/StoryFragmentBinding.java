/*
 * Data-binding class for a story viewer layout that holds views and two included child bindings
 * but binds no variables of its own. The constructor has mapBindings fill a 41-slot array, using
 * includes for the error and loading sub-layouts and sViewIdMap for views that have IDs. It then
 * casts the slots into superclass fields. Rebinding cascades: invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each act on this binding and then on loadingLayout and
 * userInfo. A single observed child, local field 0, can set a dirty bit through onFieldChange.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dralarix.android.ui.view.StoriesProgressView;
import com.dralarix.android.ui.view.StoryReplyEditText;
import com.dralarix.components.CustomButton;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryFragmentBinding extends StoryBinding {

    /**
     * Sized to 41 slots because sViewIdMap uses indices up to 40. Each setIncludes call gives the
     * slot of the parent view, the include's tag, the slot the include lands in, and its layout
     * resource. error_layout sits under slot 0, the root, and lands in slot 3; loading_layout sits
     * under slot 1 and lands in slot 2.
     */
    public static final IncludedLayouts includes = new IncludedLayouts(41);
    /**
     * Maps view IDs to slots 4 through 40. Slots 0 to 3 are the root, the slot-1 view and the two
     * includes.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        includes.setIncludes(0, 
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {com.dralarix.android.R.layout.error_layout});
        includes.setIncludes(1, 
            new String[] {"loading_layout"},
            new int[] {2},
            new int[] {com.dralarix.android.R.layout.loading_layout});
    }
    static {
        sViewIdMap.put(com.dralarix.android.R.id.storyCard, 4);
        sViewIdMap.put(com.dralarix.android.R.id.go_to_post_ll, 5);
        sViewIdMap.put(com.dralarix.android.R.id.go_to_post, 6);
        sViewIdMap.put(com.dralarix.android.R.id.iv_story, 7);
        sViewIdMap.put(com.dralarix.android.R.id.player_view, 8);
        sViewIdMap.put(com.dralarix.android.R.id.story_details_overlay, 9);
        sViewIdMap.put(com.dralarix.android.R.id.stories_progressview, 10);
        sViewIdMap.put(com.dralarix.android.R.id.storyDisplayProfile, 11);
        sViewIdMap.put(com.dralarix.android.R.id.layout_user_profile, 12);
        sViewIdMap.put(com.dralarix.android.R.id.iv_story_avatar, 13);
        sViewIdMap.put(com.dralarix.android.R.id.ivOfficialStatus, 14);
        sViewIdMap.put(com.dralarix.android.R.id.tv_username_story, 15);
        sViewIdMap.put(com.dralarix.android.R.id.tv_date_story, 16);
        sViewIdMap.put(com.dralarix.android.R.id.promoteStoryButton2, 17);
        sViewIdMap.put(com.dralarix.android.R.id.btnFollow, 18);
        sViewIdMap.put(com.dralarix.android.R.id.loading_story, 19);
        sViewIdMap.put(com.dralarix.android.R.id.iv_options, 20);
        sViewIdMap.put(com.dralarix.android.R.id.btn_retry, 21);
        sViewIdMap.put(com.dralarix.android.R.id.layout_my_story, 22);
        sViewIdMap.put(com.dralarix.android.R.id.btn_more_story, 23);
        sViewIdMap.put(com.dralarix.android.R.id.promoteStoryButton, 24);
        sViewIdMap.put(com.dralarix.android.R.id.highlightStoryButton, 25);
        sViewIdMap.put(com.dralarix.android.R.id.highlightImage, 26);
        sViewIdMap.put(com.dralarix.android.R.id.btn_seen_Story, 27);
        sViewIdMap.put(com.dralarix.android.R.id.viewerImageIcon, 28);
        sViewIdMap.put(com.dralarix.android.R.id.viewerCountTextView, 29);
        sViewIdMap.put(com.dralarix.android.R.id.linearLayout, 30);
        sViewIdMap.put(com.dralarix.android.R.id.guideline6, 31);
        sViewIdMap.put(com.dralarix.android.R.id.next, 32);
        sViewIdMap.put(com.dralarix.android.R.id.previous, 33);
        sViewIdMap.put(com.dralarix.android.R.id.sendReplyStoryLayout, 34);
        sViewIdMap.put(com.dralarix.android.R.id.replyDarkBg, 35);
        sViewIdMap.put(com.dralarix.android.R.id.reactionEmojisRecyclerView, 36);
        sViewIdMap.put(com.dralarix.android.R.id.layout_reply, 37);
        sViewIdMap.put(com.dralarix.android.R.id.sendReplyButton, 38);
        sViewIdMap.put(com.dralarix.android.R.id.replyEditText, 39);
        sViewIdMap.put(com.dralarix.android.R.id.share_story_button, 40);
    }
    // views
    public final ConstraintLayout rootLayout;
    public final LoadingLayout loadingLayout;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    public StoryFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, includes, sViewIdMap));
    }
    public StoryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single case in
        // onFieldChange. Each slot is cast to the type the superclass expects. A layout change
        // that moves a view must update its map entry and its cast together, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 1
            , (CustomMaterialButton) bindings[18]
            , (LinearLayout) bindings[23]
            , (ImageView) bindings[21]
            , (LinearLayout) bindings[27]
            , (View) bindings[6]
            , (LinearLayout) bindings[5]
            , (Guideline) bindings[31]
            , (ImageView) bindings[26]
            , (LinearLayout) bindings[25]
            , (ImageView) bindings[14]
            , (ImageView) bindings[20]
            , (ImageView) bindings[7]
            , (CircleImageView) bindings[13]
            , (ConstraintLayout) bindings[22]
            , (ConstraintLayout) bindings[37]
            , (LinearLayout) bindings[12]
            , (ConstraintLayout) bindings[30]
            , (ProgressBar) bindings[19]
            , (View) bindings[32]
            , (FrameLayout) bindings[1]
            , (PlayerView) bindings[8]
            , (View) bindings[33]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[17]
            , (RecyclerView) bindings[36]
            , (View) bindings[35]
            , (StoryReplyEditText) bindings[39]
            , (CustomButton) bindings[38]
            , (ConstraintLayout) bindings[34]
            , (ImageButton) bindings[40]
            , (StoriesProgressView) bindings[10]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (ErrorLayout) bindings[3]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[15]
            , (CustomTextView) bindings[29]
            , (ImageView) bindings[28]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingLayout = (LoadingLayout) bindings[2];
        // setContainedBinding registers each child as part of this binding's tree, so the
        // cascading methods below can drive it.
        setContainedBinding(this.loadingLayout);
        this.overallLading.setTag(null);
        setContainedBinding(this.userInfo);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no observed source; 0x1 is left for onChangeUserInfo. The
                // children are invalidated too, so the next pass rebuilds them.
                dirtyFlags = 0x2L;
        }
        loadingLayout.invalidateAll();
        userInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for this binding, even when its own flags
        // are 0.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (userInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((ErrorLayout) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeUserInfo(ErrorLayout binding, int fieldId) {
        // A change with fieldId 0 sets bit 0x1 and returns true. If invalidateAll also ran since
        // the last pass, the flags read 0x3 until executeBindings. Any other fieldId returns false
        // and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same owner is passed to both children, so anything they observe follows one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
        userInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run. A change that arrives
            // during the child passes therefore sets a fresh bit instead of being wiped.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(loadingLayout);
        executeBindingsOn(userInfo);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
