/*
 * Holds view references for the explore screen, each found by id under the given root when the
 * binding is built. The recent-search views are grouped into a nested holder that is looked up
 * from the same root. Every data-binding override is a no-op, so the binding never writes to its
 * views.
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

/** Binding of fragment_explore: the search box, the post list and the recent searches over it. */
public class FragmentExploreBinding extends ViewDataBinding {
    public final EditText searchView;
    public final ImageView searchButton;
    public final DralarixListView topPostListView;
    public final RecentSearchLayout recentSearchLayout;

    /** The recent searches' overlay. */
    public static final class RecentSearchLayout {
        public final View recentSearchContainer;
        public final RecyclerView recentSearchList;

        /**
         * Searches the whole screen root rather than a sub-container, so these ids are found
         * wherever they sit in the layout.
         */
        RecentSearchLayout(View root) {
            recentSearchContainer = root.findViewById(R.id.recentSearchContainer);
            recentSearchList = root.findViewById(R.id.recentSearchList);
        }
    }

    public FragmentExploreBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means no observable is watched, so onFieldChange is never reached.
        super(bindingComponent, root, 0);
        searchView = root.findViewById(R.id.searchView);
        searchButton = root.findViewById(R.id.searchButton);
        topPostListView = root.findViewById(R.id.topPostListView);
        recentSearchLayout = new RecentSearchLayout(root);
        // Tags the root with this binding so the data-binding library can map the view back to it
        // later.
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
