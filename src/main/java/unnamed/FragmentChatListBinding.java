/*
 * Holds the chat list page's views: the search bar with its field and icon, a divider, two lists
 * for chats and search results, and a notice with an enable button for when chat is disabled. Each
 * view is found once by id in the constructor. There are no data variables, so every binding
 * callback is a no-op and the screen switches between the lists and the notice itself.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixListView;

/** Binding of fragment_chat_list: the search bar, the chat and search lists, the disabled notice. */
public class FragmentChatListBinding extends ViewDataBinding {
    public final View searchBar;
    public final EditText searchEditText;
    public final ImageView searchIcon;
    public final View headerDivider;
    /**
     * chatListView and searchListView are separate lists in the same layout, and the screen
     * decides which one is shown.
     */
    public final DralarixListView chatListView;
    public final DralarixListView searchListView;
    public final View chatDisabledLayout;
    public final TextView chatDisabledText;
    public final View enableChatButton;

    public FragmentChatListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        searchBar = root.findViewById(R.id.searchBar);
        searchEditText = root.findViewById(R.id.searchEditText);
        searchIcon = root.findViewById(R.id.searchIcon);
        headerDivider = root.findViewById(R.id.headerDivider);
        chatListView = root.findViewById(R.id.chatListView);
        searchListView = root.findViewById(R.id.searchListView);
        chatDisabledLayout = root.findViewById(R.id.chatDisabledLayout);
        chatDisabledText = root.findViewById(R.id.chatDisabledText);
        enableChatButton = root.findViewById(R.id.enableChatButton);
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
        // Returning false tells the caller of setVariable that no variable with that id exists
        // here.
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
