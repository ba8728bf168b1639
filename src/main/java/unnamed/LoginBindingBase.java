/*
 * Declares every view of the login layout as a public final field for the subclass to supply. The
 * fields are ConstraintLayout containers, text views, edit fields, two progress bars, a TabLayout,
 * a FrameLayout, an image and a plain View. The constructor stores each argument in the field of
 * the same name and passes the first three to ViewDataBinding. The class declares no variables or
 * setters, so data is never bound through it; only the views are exposed.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.google.android.material.tabs.TabLayout;

/** Base of LoginBinding: the views its layout binds. */
public abstract class LoginBindingBase extends ViewDataBinding {
    /**
     * Six fields are ConstraintLayout containers (changeLanguageCons, consLayoutTop,
     * consUsernamePass, constPass, constPhoneNumber, constUsername), usable only through
     * ConstraintLayout and View methods.
     */
    public final ConstraintLayout changeLanguageCons;
    public final ConstraintLayout consLayoutTop;
    public final ConstraintLayout consUsernamePass;
    public final ConstraintLayout constPass;
    public final ConstraintLayout constPhoneNumber;
    public final ConstraintLayout constUsername;
    public final CustomTextView currentLanguageTv;
    public final FrameLayout frameTabLayout;
    public final ConstraintLayout googleLoginBtn;
    /**
     * googleProgressBar and loginProgress are the layout's two ProgressBar fields.
     */
    public final ProgressBar googleProgressBar;
    public final CustomTextView guestLoginTV;
    /**
     * line is typed only as View, so callers get no widget-specific methods on it.
     */
    public final View line;
    public final CustomMaterialButton loginButton;
    public final ProgressBar loginProgress;
    /**
     * The only TabLayout in the binding.
     */
    public final TabLayout loginTabs;
    public final CustomTextView loginTitle;
    public final ImageView logo;
    /**
     * The three messageError fields are CustomTextView, like the other text fields of this class.
     */
    public final CustomTextView messageErrorPass;
    public final CustomTextView messageErrorPhoneNumber;
    public final CustomTextView messageErrorUsername;
    /**
     * passwordET, phoneET and usernameET are the only CustomEditText fields, so they are the only
     * editable inputs this binding exposes.
     */
    public final CustomEditText passwordET;
    public final CustomEditText phoneET;
    public final CustomTextView termsAndConditionsTv;
    public final CustomTextView textDes;
    public final CustomTextView tvCountryCode;
    public final CustomTextView tvOr;
    public final CustomEditText usernameET;

    /**
     * The 27 view arguments are assigned positionally, so a subclass must pass them in exactly
     * this order. Swapping two arguments of the same type compiles but binds the wrong view.
     */
    protected LoginBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout changeLanguageCons, ConstraintLayout consLayoutTop, ConstraintLayout consUsernamePass, ConstraintLayout constPass, ConstraintLayout constPhoneNumber, ConstraintLayout constUsername, CustomTextView currentLanguageTv, FrameLayout frameTabLayout, ConstraintLayout googleLoginBtn, ProgressBar googleProgressBar, CustomTextView guestLoginTV, View line, CustomMaterialButton loginButton, ProgressBar loginProgress, TabLayout loginTabs, CustomTextView loginTitle, ImageView logo, CustomTextView messageErrorPass, CustomTextView messageErrorPhoneNumber, CustomTextView messageErrorUsername, CustomEditText passwordET, CustomEditText phoneET, CustomTextView termsAndConditionsTv, CustomTextView textDes, CustomTextView tvCountryCode, CustomTextView tvOr, CustomEditText usernameET) {
        // localFieldCount is passed straight to ViewDataBinding; this class adds nothing to
        // observe.
        super(bindingComponent, root, localFieldCount);
        this.changeLanguageCons = changeLanguageCons;
        this.consLayoutTop = consLayoutTop;
        this.consUsernamePass = consUsernamePass;
        this.constPass = constPass;
        this.constPhoneNumber = constPhoneNumber;
        this.constUsername = constUsername;
        this.currentLanguageTv = currentLanguageTv;
        this.frameTabLayout = frameTabLayout;
        this.googleLoginBtn = googleLoginBtn;
        this.googleProgressBar = googleProgressBar;
        this.guestLoginTV = guestLoginTV;
        this.line = line;
        this.loginButton = loginButton;
        this.loginProgress = loginProgress;
        this.loginTabs = loginTabs;
        this.loginTitle = loginTitle;
        this.logo = logo;
        this.messageErrorPass = messageErrorPass;
        this.messageErrorPhoneNumber = messageErrorPhoneNumber;
        this.messageErrorUsername = messageErrorUsername;
        this.passwordET = passwordET;
        this.phoneET = phoneET;
        this.termsAndConditionsTv = termsAndConditionsTv;
        this.textDes = textDes;
        this.tvCountryCode = tvCountryCode;
        this.tvOr = tvOr;
        this.usernameET = usernameET;
    }
}
