/*
 * Finds the scroll view, the avatar and eight settings rows under the root when the binding is
 * built, and keeps them as fields. All data-binding overrides are empty, so the binding sets no
 * values on these views.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.ui.view.SettingsItemView;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of fragment_profile_settings: the avatar and the profile's rows. */
public class FragmentProfileSettingsBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    /**
     * The avatar uses the circle image view library's widget, so the layout must declare that
     * class or a subclass for the assignment to succeed.
     */
    public final CircleImageView profileAvatar;
    /**
     * Each row is a SettingsItemView. A missing id leaves its field null rather than failing here.
     */
    public final SettingsItemView profileNameItem;
    public final SettingsItemView usernameItem;
    public final SettingsItemView bioItem;
    public final SettingsItemView genderItem;
    public final SettingsItemView privateAccountItem;
    public final SettingsItemView enableContactsItem;
    public final SettingsItemView enableChatItem;
    public final SettingsItemView optionsItem;

    public FragmentProfileSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered, so onFieldChange below never runs.
        super(bindingComponent, root, 0);
        scrollView = root.findViewById(R.id.scrollView);
        profileAvatar = root.findViewById(R.id.profileAvatar);
        profileNameItem = root.findViewById(R.id.profileNameItem);
        usernameItem = root.findViewById(R.id.usernameItem);
        bioItem = root.findViewById(R.id.bioItem);
        genderItem = root.findViewById(R.id.genderItem);
        privateAccountItem = root.findViewById(R.id.privateAccountItem);
        enableContactsItem = root.findViewById(R.id.enableContactsItem);
        enableChatItem = root.findViewById(R.id.enableChatItem);
        optionsItem = root.findViewById(R.id.optionsItem);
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
        // Takes no variable; false marks every id as not set.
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
