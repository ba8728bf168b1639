/*
 * Binds a chat-search result row. The views are found by id when the binding is built, and setUser
 * fills in the name and loads the avatar through Glide. The data-binding hooks are empty because
 * nothing is bound through variables or observables, so the row changes only when setUser is
 * called.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.database.model.user.User;

/** Binding of chat_search_list_item: a user found by the chat search (avatar and name). */
public class ChatSearchListItemBinding extends ViewDataBinding {
    public final View openChatView;
    public final ImageView storyView;
    public final TextView usernameText;

    public ChatSearchListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        openChatView = root.findViewById(R.id.openChatView);
        storyView = root.findViewById(R.id.storyView);
        usernameText = root.findViewById(R.id.usernameText);
        setRootTag(root);
    }

    /**
     * A null user clears the name and passes a null URL, which makes Glide show the placeholder.
     */
    public void setUser(User user) {
        usernameText.setText(user == null ? null : user.getUsername());
        BindingAdapters.loadImage(storyView, user == null ? null : user.getAvatar());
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
        // Returns false for every id, so setting the user through the generic setVariable has no
        // effect; setUser must be called directly.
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
