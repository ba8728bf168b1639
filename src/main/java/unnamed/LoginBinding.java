/*
 * Data binding for a login screen layout with no bound variables. A static table gives each view
 * id a slot, mapBindings fills a 28-slot array from the root view, and the three-argument
 * constructor casts those slots into the base class's view fields. One dirty-flag word, guarded by
 * this object's monitor, is set by invalidateAll and cleared by executeBindings, which updates no
 * views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

public class LoginBinding extends LoginBindingBase {
    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    public static final IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 27, and slot 0 is
     * left for the root layout that the constructor reads.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending. Outside the constructor it is read and written
     * only under synchronized (this).
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        VIEW_ID_MAP.put(R.id.frameTabLayout, 1);
        VIEW_ID_MAP.put(R.id.loginTabs, 2);
        VIEW_ID_MAP.put(R.id.changeLanguageCons, 3);
        VIEW_ID_MAP.put(R.id.currentLanguageTv, 4);
        VIEW_ID_MAP.put(R.id.consLayoutTop, 5);
        VIEW_ID_MAP.put(R.id.logo, 6);
        VIEW_ID_MAP.put(R.id.loginTitle, 7);
        VIEW_ID_MAP.put(R.id.textDes, 8);
        VIEW_ID_MAP.put(R.id.consUsernamePass, 9);
        VIEW_ID_MAP.put(R.id.constUsername, 10);
        VIEW_ID_MAP.put(R.id.usernameET, 11);
        VIEW_ID_MAP.put(R.id.messageErrorUsername, 12);
        VIEW_ID_MAP.put(R.id.constPass, 13);
        VIEW_ID_MAP.put(R.id.passwordET, 14);
        VIEW_ID_MAP.put(R.id.messageErrorPass, 15);
        VIEW_ID_MAP.put(R.id.constPhoneNumber, 16);
        VIEW_ID_MAP.put(R.id.tvCountryCode, 17);
        VIEW_ID_MAP.put(R.id.line, 18);
        VIEW_ID_MAP.put(R.id.phoneET, 19);
        VIEW_ID_MAP.put(R.id.messageErrorPhoneNumber, 20);
        VIEW_ID_MAP.put(R.id.loginProgress, 21);
        VIEW_ID_MAP.put(R.id.loginButton, 22);
        VIEW_ID_MAP.put(R.id.tvOr, 23);
        VIEW_ID_MAP.put(R.id.googleLoginBtn, 24);
        VIEW_ID_MAP.put(R.id.googleProgressBar, 25);
        VIEW_ID_MAP.put(R.id.guestLoginTV, 26);
        VIEW_ID_MAP.put(R.id.termsAndConditionsTv, 27);
    }

    /**
     * Any nonzero value counts as pending, so both the constructor's -1 and invalidateAll's 1
     * report true until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is set before the rebind is requested, so a rebind that runs from here already
        // sees pending work.
        requestRebind();
    }

    /**
     * No observable fields are tracked, and the base was given a count of 0, so field changes
     * never trigger a rebind.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // 28 is the slot count: the root plus the 27 ids in VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, INCLUDES, VIEW_ID_MAP));
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match VIEW_ID_MAP. For example, slot 22 holds R.id.loginButton and
        // is cast to CustomMaterialButton, so changing the map without updating these casts fails
        // with ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[10], (CustomTextView) bindings[4], (FrameLayout) bindings[1], (ConstraintLayout) bindings[24], (ProgressBar) bindings[25], (CustomTextView) bindings[26], (View) bindings[18], (CustomMaterialButton) bindings[22], (ProgressBar) bindings[21], (TabLayout) bindings[2], (CustomTextView) bindings[7], (ImageView) bindings[6], (CustomTextView) bindings[15], (CustomTextView) bindings[20], (CustomTextView) bindings[12], (CustomEditText) bindings[14], (CustomEditText) bindings[19], (CustomTextView) bindings[27], (CustomTextView) bindings[8], (CustomTextView) bindings[17], (CustomTextView) bindings[23], (CustomEditText) bindings[11]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag(root) tags the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with 1 and requests a rebind, so executeBindings runs once the
        // binding is first processed.
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Reports true for every variable id without storing the value.
        return true;
    }

    public void executeBindings() {
        // Only clears the dirty flags, since there are no variable-driven view updates to apply.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
