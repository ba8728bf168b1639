/*
 * Holds view references for the user search screen, each found by id under the root at
 * construction. The recent-search container and list sit in a nested holder built from the same
 * root. The empty data-binding overrides leave every view to the calling code.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixListView;

/** Binding of fragment_search_users: the search box, the tab row, the user list and the recent searches over it. */
public class FragmentSearchUsersBinding extends ViewDataBinding {
    public final EditText searchView;
    public final ImageView searchIcon;
    public final RecyclerView tabsRecyclerView;
    public final DralarixListView userListView;
    public final RecentLayout recentLayout;

    /** The recent searches' overlay. */
    public static final class RecentLayout {
        public final View recentContainer;
        public final RecyclerView recentRecyclerView;

        /**
         * Looks up by id in the whole screen root, so both views are found wherever they sit in
         * the layout.
         */
        RecentLayout(View root) {
            recentContainer = root.findViewById(R.id.recentContainer);
            recentRecyclerView = root.findViewById(R.id.recentRecyclerView);
        }
    }

    public FragmentSearchUsersBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields means the library registers no listener for this binding.
        super(bindingComponent, root, 0);
        searchView = root.findViewById(R.id.searchView);
        searchIcon = root.findViewById(R.id.searchIcon);
        tabsRecyclerView = root.findViewById(R.id.tabsRecyclerView);
        userListView = root.findViewById(R.id.userListView);
        recentLayout = new RecentLayout(root);
        // Marks the root so the data-binding library can find this binding from the view.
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
