/*
 * Holds the name change page's views: a toolbar holder with a back button and title, the input
 * field with its title, a progress view and error text for the name check, and the submit button.
 * Nothing is bound from data, and every binding callback is empty or returns false, so the screen
 * sets texts and visibility itself.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.ui.components.DralarixLoading;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomTextView;

/** Binding of fragment_change_names: its toolbar, the field with its title, the check's state and submit. */
public class FragmentChangeNamesBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView inputTitleText;
    public final CustomEditText inputText;
    public final DralarixLoading userNameProgressBar;
    public final CustomTextView userNameErrorText;
    public final Button submitButton;

    /** The toolbar row: its back button and title. */
    public static final class Toolbar {
        public final View backButton;
        public final TextView titleText;

        /**
         * The toolbar's views are looked up from the page root, so the backButton and titleText
         * ids must not repeat elsewhere in the page.
         */
        Toolbar(View root) {
            backButton = root.findViewById(R.id.backButton);
            titleText = root.findViewById(R.id.titleText);
        }
    }

    public FragmentChangeNamesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        toolbar = new Toolbar(root);
        inputTitleText = root.findViewById(R.id.inputTitleText);
        inputText = root.findViewById(R.id.inputText);
        userNameProgressBar = root.findViewById(R.id.userNameProgressBar);
        userNameErrorText = root.findViewById(R.id.userNameErrorText);
        submitButton = root.findViewById(R.id.submitButton);
        setRootTag(root);
    }

    /**
     * There is nothing to invalidate: with no variables, no rebind is requested.
     */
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
