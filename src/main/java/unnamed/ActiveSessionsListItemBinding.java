/*
 * A hand-written data binding for one active-session row: it finds its four views by id and writes
 * a session's device and location into the text views. setModel stores the model, marks the
 * binding dirty and asks for a rebind. executeBindings later copies the fields and clears the
 * flag, which hasPendingBindings reports.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.data.model.user.ActiveSessionModel;

/** Binding of active_sessions_list_item: one session, with its device, place and revoke button. */
public class ActiveSessionsListItemBinding extends ViewDataBinding {
    public final View actionButton;
    public final ImageView deleteSessionImg;
    public final TextView deviceNameText;
    public final TextView locationText;
    protected ActiveSessionModel model;
    /**
     * Starts true so a new binding reports pending work until its first executeBindings.
     */
    private boolean dirty = true;

    public ActiveSessionsListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so no observables are registered and onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0);
        actionButton = root.findViewById(R.id.actionButton);
        deleteSessionImg = root.findViewById(R.id.deleteSessionImg);
        deviceNameText = root.findViewById(R.id.deviceNameText);
        locationText = root.findViewById(R.id.locationText);
        setRootTag(root);
    }

    public void setModel(ActiveSessionModel model) {
        this.model = model;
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
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id means a model can only be set through setModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        ActiveSessionModel model = this.model;
        // The flag is cleared before the views are written, so a setModel made while they are
        // written marks the binding dirty again.
        dirty = false;
        // Name and version are joined with one space; for example, "Phone" and "12" give "Phone
        // 12". A null model clears both texts.
        deviceNameText.setText(model == null ? null : model.getDeviceName() + " " + model.getDeviceVersion());
        locationText.setText(model == null ? null : model.getLocation());
    }
}
