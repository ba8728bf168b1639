/*
 * A data binding for the login layout that has no variables and only exposes its views. The public
 * constructor calls mapBindings once, which walks the root and puts each view whose id is in
 * sViewsWithIds into the array slot stored for that id. The private constructor then casts each
 * slot to its field's type. invalidateAll and executeBindings have nothing to write, so after
 * construction the binding only holds references.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.tabs.TabLayout;
import com.dralarix.android.R;

/**
 * Binding for activity_login, a layout with no data variables: it only keeps view references.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slots run 1 to 11, and slot 0
     * is not mapped here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.loginTabs, 2);
        sViewsWithIds.put(R.id.loginInput, 3);
        sViewsWithIds.put(R.id.loginInputError, 4);
        sViewsWithIds.put(R.id.passwordInput, 5);
        sViewsWithIds.put(R.id.loginButton, 6);
        sViewsWithIds.put(R.id.resendLayout, 7);
        sViewsWithIds.put(R.id.googleSignInDivider, 8);
        sViewsWithIds.put(R.id.googleSignInButton, 9);
        sViewsWithIds.put(R.id.acceptPolicyByLogin, 10);
        sViewsWithIds.put(R.id.snackbarAnchor, 11);
    }

    public final ImageView backButton;
    public final TabLayout loginTabs;
    public final EditText loginInput;
    public final TextView loginInputError;
    public final EditText passwordInput;
    public final Button loginButton;
    public final LinearLayout resendLayout;
    public final View googleSignInDivider;
    public final SignInButton googleSignInButton;
    public final TextView acceptPolicyByLogin;
    public final View snackbarAnchor;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the array size, one more than the highest slot, 11; a smaller size would leave no
        // room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast needs the layout's view at that id to be of the field's type, or construction
        // throws ClassCastException; an id absent from the layout leaves its slot, and so its
        // field, null.
        this.backButton = (ImageView) bindings[1];
        this.loginTabs = (TabLayout) bindings[2];
        this.loginInput = (EditText) bindings[3];
        this.loginInputError = (TextView) bindings[4];
        this.passwordInput = (EditText) bindings[5];
        this.loginButton = (Button) bindings[6];
        this.resendLayout = (LinearLayout) bindings[7];
        this.googleSignInDivider = (View) bindings[8];
        this.googleSignInButton = (SignInButton) bindings[9];
        this.acceptPolicyByLogin = (TextView) bindings[10];
        this.snackbarAnchor = (View) bindings[11];
        setRootTag(root);
        // This only schedules a rebind, and the rebind's executeBindings is empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, since the binding has no variables to write.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing, so a caller setting a variable sees
        // success but no view changes.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (0 local fields), so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
