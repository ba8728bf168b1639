/*
 * Binding for a hashtag suggestion row with no data variables. The constructor finds the hashtag
 * text and the post-count text and tags the root. Nothing is ever bound, so callers set both texts
 * themselves.
 */
package com.dralarix.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/** Binding for hashtag_suggestion_item, one suggested hashtag and its post count; no data variables. */
public class HashtagSuggestionItemBinding extends ViewDataBinding {
    public final TextView hashtagText;
    public final TextView postCountText;

    public HashtagSuggestionItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        hashtagText = root.findViewById(R.id.hashtagText);
        postCountText = root.findViewById(R.id.postCountText);
        setRootTag(root);
    }

    /**
     * Left empty, so no rebind is ever scheduled.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, telling the caller that no such variable exists on this
        // binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
