/*
 * Concrete binding with a single pager view and nothing observed or bound, so each hook it
 * overrides is empty or returns false.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.R;

/** Binding of fragment_full_screen: its pager, no variables. */
public class ViewPagerBindingImpl extends ViewPagerBinding {
    public ViewPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; the pager is looked up by id, and a missing view passes null.
        super(bindingComponent, root, 0, (ViewPager2) root.findViewById(R.id.viewPager));
        root.setTag(null);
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
        // Returning false tells the caller that no variable id is accepted.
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
