/*
 * Data binding for the hashtag search screen that looks up its views with findViewById instead of
 * mapBindings, and binds no data. The overlay's two views are grouped in the nested Recent class,
 * built from the same root. Every ViewDataBinding hook here does nothing or returns false.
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

/** Binding of fragment_hasgtag: the search box, the trends, a hashtag's posts, the suggestions and the recent searches. */
public class HashtagBinding extends ViewDataBinding {
    public final EditText searchView;
    public final ImageView searchIcon;
    public final DralarixListView trendList;
    public final DralarixListView hashtagListView;
    public final RecyclerView suggestionList;
    public final Recent recent;

    /** The recent searches' overlay. */
    public static final class Recent {
        public final View recentLayout;
        public final RecyclerView list;

        /**
         * Searches the whole screen root, so these ids must be unique across the layout; a missing
         * id leaves a null field.
         */
        Recent(View root) {
            recentLayout = root.findViewById(R.id.recentLayout);
            list = root.findViewById(R.id.recentList);
        }
    }

    public HashtagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        searchView = root.findViewById(R.id.searchView);
        searchIcon = root.findViewById(R.id.searchIcon);
        trendList = root.findViewById(R.id.trendList);
        hashtagListView = root.findViewById(R.id.hashtagListView);
        suggestionList = root.findViewById(R.id.suggestionList);
        recent = new Recent(root);
        // Unlike the mapped bindings, no invalidateAll follows, as there is nothing to rebind.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returns false for every id: this binding takes no variables.
     */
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
