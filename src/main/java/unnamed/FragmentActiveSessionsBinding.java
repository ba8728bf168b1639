/*
 * Holds the active sessions page's views and binds the current session into the included row
 * layout. setCurrentSession stores the model and marks the binding dirty, and executeBindings then
 * passes that model to the row's binding and runs the row's bindings at once. No other variables
 * are accepted, because setVariable always returns false.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralarix.android.R;
import com.dralarix.android.data.model.user.ActiveSessionModel;

/** Binding of fragment_active_sessions: the current session's slot, the other sessions and their buttons. */
public class FragmentActiveSessionsBinding extends ViewDataBinding {
    public final ActiveSessionsListItemBinding deleteSessionLayout;
    public final View endAllSessionsButton;
    public final View commingSoonButton;
    public final LinearLayout listNotFoundLl;
    public final RecyclerView listView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    protected ActiveSessionModel currentSession;
    /**
     * Starts true, so the first rebind pushes the current session, even a null one, into the row.
     */
    private boolean dirty = true;

    public FragmentActiveSessionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        deleteSessionLayout = new ActiveSessionsListItemBinding(bindingComponent, root.findViewById(R.id.deleteSessionLayout));
        endAllSessionsButton = root.findViewById(R.id.endAllSessionsButton);
        commingSoonButton = root.findViewById(R.id.commingSoonButton);
        listNotFoundLl = root.findViewById(R.id.listNotFoundLl);
        listView = root.findViewById(R.id.listView);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        setRootTag(root);
    }

    public void setCurrentSession(ActiveSessionModel currentSession) {
        this.currentSession = currentSession;
        dirty = true;
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings also count as pending when the included row has bindings of its own waiting.
        return dirty || deleteSessionLayout.hasPendingBindings();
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
        // Cleared first, and a later setCurrentSession or invalidateAll sets it again.
        dirty = false;
        deleteSessionLayout.setModel(currentSession);
        // Runs the row's bindings now, so the row shows the new session in the same pass as this
        // binding.
        executeBindingsOn(deleteSessionLayout);
    }
}
