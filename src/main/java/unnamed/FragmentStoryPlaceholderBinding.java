/*
 * Binds the story placeholder layout's view pager. mapBindings fills a one-slot array according to
 * the static id table. The private constructor casts that slot into the field, tags the root and
 * requests a rebind that applies nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.dralarix.android.R;

/**
 * Binding for fragment_story_placeholder, a layout with no data variables: it only keeps view references.
 */
public class FragmentStoryPlaceholderBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The pager takes slot 0, so an array of one entry is enough.
        sViewsWithIds.put(R.id.viewPager, 0);
    }

    public final ViewPager viewPager;

    public FragmentStoryPlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentStoryPlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.viewPager = (ViewPager) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; the empty executeBindings means no view changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any id as set and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
