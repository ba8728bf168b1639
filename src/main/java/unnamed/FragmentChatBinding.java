/*
 * Holds the chat page's views: the header with the user name, status and action buttons, the retry
 * bar, the message list, a nested StateLayout for the empty, error and loading states, the typing
 * indicator and the input bar. No data is bound, because setVariable returns false for any
 * variable and executeBindings is empty. The chat screen drives each view itself.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;

/** Binding of fragment_chat: the header, the messages, the state views and the input bar. */
public class FragmentChatBinding extends ViewDataBinding {
    public final View backButton;
    public final TextView usernameText;
    public final TextView statusText;
    public final View actionButton;
    public final View infoButton;
    public final View socketRetryLayout;
    public final RecyclerView messagesRecycler;
    /**
     * This field holds a group of views rather than a single view, so the retry button is reached
     * through stateLayout.retryButton.
     */
    public final StateLayout stateLayout;
    public final View typingIndicator;
    public final EditText messageInput;
    public final View sendButton;

    /** The empty, error and loading state shown over the messages. */
    public static class StateLayout {
        public final View container;
        public final View loadingView;
        public final ImageView image;
        public final TextView title;
        public final View retryButton;

        StateLayout(View root) {
            container = root.findViewById(R.id.stateContainer);
            loadingView = root.findViewById(R.id.stateLoading);
            image = root.findViewById(R.id.stateImage);
            title = root.findViewById(R.id.stateTitle);
            retryButton = root.findViewById(R.id.stateRetryButton);
        }
    }

    public FragmentChatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.backButton);
        usernameText = root.findViewById(R.id.usernameText);
        statusText = root.findViewById(R.id.statusText);
        actionButton = root.findViewById(R.id.actionButton);
        infoButton = root.findViewById(R.id.infoButton);
        socketRetryLayout = root.findViewById(R.id.socketRetryLayout);
        messagesRecycler = root.findViewById(R.id.messagesRecycler);
        stateLayout = new StateLayout(root);
        typingIndicator = root.findViewById(R.id.typingIndicator);
        messageInput = root.findViewById(R.id.messageInput);
        sendButton = root.findViewById(R.id.sendButton);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because with no variables a bind is never pending and
        // executePendingBindings has nothing to do.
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
