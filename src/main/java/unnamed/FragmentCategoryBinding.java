/*
 * Holds the category page's views: the search field and icon, the category list, and the recent
 * searches overlay grouped in a nested holder. No data variables are bound, since setVariable
 * rejects every variable, hasPendingBindings is always false and executeBindings does nothing. The
 * page therefore fills these views directly.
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

/** Binding of fragment_category: the search box, the category list and the recent searches over it. */
public class FragmentCategoryBinding extends ViewDataBinding {
    public final EditText searchEditText;
    public final ImageView searchIcon;
    public final DralarixListView categoryList;
    public final RecentSearches recentSearches;

    /** The recent searches' overlay. */
    public static final class RecentSearches {
        public final View container;
        public final RecyclerView recyclerView;

        /**
         * The overlay's views are found in the whole page root, not in a sub-layout, so their ids
         * must be unique in the page.
         */
        RecentSearches(View root) {
            container = root.findViewById(R.id.recentContainer);
            recyclerView = root.findViewById(R.id.recentRecyclerView);
        }
    }

    public FragmentCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        searchEditText = root.findViewById(R.id.searchEditText);
        searchIcon = root.findViewById(R.id.searchIcon);
        categoryList = root.findViewById(R.id.categoryList);
        recentSearches = new RecentSearches(root);
        // Tags the root with this binding so that a later lookup of the binding from the view
        // finds it.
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
