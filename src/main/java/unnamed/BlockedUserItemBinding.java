/*
 * Holds the unblock button of a blocked-user row and the user shown in it. A subclass implements
 * setUser to take that user and bind it.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.data.model.user.NewUser;
import com.dralarix.components.CustomMaterialButton;

/** Base of UnblockUserItemBinding: the views its layout binds and the variables it sets. */
public abstract class BlockedUserItemBinding extends ViewDataBinding {
    public final CustomMaterialButton unblockButton;
    /**
     * Nothing in this class writes it, so it stays null until a subclass stores a user.
     */
    protected NewUser user;

    protected BlockedUserItemBinding(Object bindingComponent, View root, int localFieldCount, CustomMaterialButton unblockButton) {
        super(bindingComponent, root, localFieldCount);
        this.unblockButton = unblockButton;
    }

    public abstract void setUser(NewUser user);
}
