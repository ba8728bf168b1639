/*
 * Wraps the follow-request screen's root and its single list view, which is found by id at
 * construction. Every data-binding override is a no-op, so nothing here changes the view.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixListView;

/** Binding of fragment_follow_request_list: one list view. */
public class FragmentFollowRequestListBinding extends ViewDataBinding {
    public final DralarixListView listView;

    public FragmentFollowRequestListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        listView = root.findViewById(R.id.listView);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Takes no variable; returning false tells the caller the id was not set.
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
