/*
 * Binds the post edit screen's views to a `CreatePostViewModel`. A dirty-flag word records what
 * must be redrawn: bit `0x1` marks a new view model and bit `0x2` marks a full invalidation.
 * `executeBindings` takes a snapshot of the flags, clears them, and then applies the post's text
 * and title plus labels that depend on whether a post exists. Views are located once at
 * construction through `mapBindings` and stored in the base class's fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

public class PostEditBindingImpl extends PostEditBinding {

    /**
     * There are no included layouts. `sViewsWithIds` gives slots 6–14 of the bindings array to
     * views found by id. Slots 0–5 are the root and the views bound by expressions, whose tags are
     * cleared in the constructor below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayoutCompat rootLayout;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 6);
        sViewsWithIds.put(R.id.backArrowButton, 7);
        sViewsWithIds.put(R.id.sendEditScrollView, 8);
        sViewsWithIds.put(R.id.titleProgressBar, 9);
        sViewsWithIds.put(R.id.contentProgressBar, 10);
        sViewsWithIds.put(R.id.postThumbRecyclerView, 11);
        sViewsWithIds.put(R.id.suggestionListView, 12);
        sViewsWithIds.put(R.id.categoryButton, 13);
        sViewsWithIds.put(R.id.disableCommentsSwitch, 14);
    }

    public PostEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the bindings array, covering slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15
                , sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type its field expects, so a layout whose views differ in type
     * fails here with a `ClassCastException`.
     */
    public PostEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[10]
            , (com.dralarix.components.CustomSwitch) bindings[14]
            , (com.dralarix.components.CustomEditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.dralarix.components.CustomEditText) bindings[3]
            , (com.dralarix.components.CustomTextView) bindings[5]
            , (com.dralarix.components.CustomMaterialButton) bindings[2]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ProgressBar) bindings[9]
            , (com.dralarix.components.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // `mapBindings` used these tags only to find the views, so they are cleared once the views
        // are stored.
        this.content.setTag(null);
        this.hashtagPicker.setTag(null);
        this.liveDescription.setTag(null);
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.sendOrUpdate.setTag(null);
        this.title.setTag(null);
        // `invalidateAll` runs last, after every field is set, so the first bind sees all views in
        // place.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only `0x2` still triggers every binding, because `executeBindings` tests
                // the post bindings with mask `0x3` and the hashtag label with `0x2`.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 32 is the variable id this layout binds as the view model. Any other id returns false so
        // the caller knows the variable does not belong here.
        if (32 == variableId) {
            setViewModel((CreatePostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CreatePostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only `0x1` is set, so the next pass rebinds the post fields but not the hashtag
            // label, which is gated on `0x2`.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh flags for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreatePostViewModel viewModel = this.mViewModel;
        java.lang.String viewModelReplycom_dralarixDatabaseModelPostPostGetTitleVmTitle = null;
        java.lang.String viewModelPostIsNewMViewGetResourcesGetStringViewModelPostIsNewRRStringUpdateMViewGetResourcesGetStringViewModelPostIsNewRRStringSend = null;
        java.lang.String viewModelReplycom_dralarixDatabaseModelPostPostGetTextVmText = null;
        boolean viewModelPostIsNew = false;
        com.dralarix.database.model.post.Post viewModelPost = null;
        java.lang.String viewModelPostIsNewMViewTogetResourcesGetStringViewModelPostIsNewRRStringNewPostMViewGetResourcesGetStringViewModelPostIsNewRRStringEditPost = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves `viewModelPost` null. That makes `viewModelPostIsNew`
                // true, blanks the text and title, and picks the `send` and `new_post` strings.
                if (viewModel != null) {
                    // read viewModel.post
                    viewModelPost = viewModel.getPost();
                }


                // read viewModel.post.isNew
                viewModelPostIsNew = viewModelPost == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPostIsNew) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                if (viewModelPost != null) {
                    // read viewModel.post.text
                    viewModelReplycom_dralarixDatabaseModelPostPostGetTextVmText = viewModelPost.getText();
                    // read viewModel.post.title
                    viewModelReplycom_dralarixDatabaseModelPostPostGetTitleVmTitle = viewModelPost.getTitle();
                }


                // read viewModel.post.isNew ? @string/send : @string/update
                viewModelPostIsNewMViewGetResourcesGetStringViewModelPostIsNewRRStringUpdateMViewGetResourcesGetStringViewModelPostIsNewRRStringSend = ((viewModelPostIsNew) ? (this.sendOrUpdate.getResources().getString(R.string.send)) : (this.sendOrUpdate.getResources().getString(R.string.update)));
                // read viewModel.post.isNew ? @string/new_post : @string/edit_post
                viewModelPostIsNewMViewTogetResourcesGetStringViewModelPostIsNewRRStringNewPostMViewGetResourcesGetStringViewModelPostIsNewRRStringEditPost = ((viewModelPostIsNew) ? (this.title.getResources().getString(R.string.new_post)) : (this.title.getResources().getString(R.string.edit_post)));
        }
        // Text, title and both labels are applied together whenever either bit `0x1` or bit `0x2`
        // is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, viewModelReplycom_dralarixDatabaseModelPostPostGetTextVmText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveDescription, viewModelReplycom_dralarixDatabaseModelPostPostGetTitleVmTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendOrUpdate, viewModelPostIsNewMViewGetResourcesGetStringViewModelPostIsNewRRStringUpdateMViewGetResourcesGetStringViewModelPostIsNewRRStringSend);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelPostIsNewMViewTogetResourcesGetStringViewModelPostIsNewRRStringNewPostMViewGetResourcesGetStringViewModelPostIsNewRRStringEditPost);
        }
        // The hashtag label does not depend on the view model. It is written only on full
        // invalidation as the `category` string, a space, and the `optional` string.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hashtagPicker, (((hashtagPicker.getResources().getString(R.string.category)) + (' '))) + (hashtagPicker.getResources().getString(R.string.optional)));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
