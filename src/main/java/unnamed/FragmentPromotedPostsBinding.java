/*
 * Binds the promoted posts screen. The static table assigns slots 1 to 3 to the credit text, the
 * buy button and the post list, and mapBindings collects those views from the root. The private
 * constructor casts them into fields, tags the root and requests a rebind that applies nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixListView;

/**
 * Binding for fragment_promoted_posts, a layout with no data variables: it only keeps view references.
 */
public class FragmentPromotedPostsBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.credit, 1);
        sViewsWithIds.put(R.id.buyButton, 2);
        sViewsWithIds.put(R.id.promotedPostListView, 3);
    }

    public final TextView credit;
    public final View buyButton;
    public final DralarixListView promotedPostListView;

    public FragmentPromotedPostsBinding(DataBindingComponent bindingComponent, View root) {
        // Four entries cover slots 0 to 3; slot 0 stays unread.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentPromotedPostsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.credit = (TextView) bindings[1];
        this.buyButton = (View) bindings[2];
        // A view with this id must be a DralarixListView or a subclass, or the cast throws.
        this.promotedPostListView = (DralarixListView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind pass, but executeBindings is empty, so that pass changes nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id without storing it.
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
