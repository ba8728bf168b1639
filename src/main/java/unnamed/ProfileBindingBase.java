/*
 * Abstract data-binding base that keeps final references to the action button, thumbnail and title
 * views given by a subclass. The constructor passes the binding component, root view and local
 * field count on to ViewDataBinding unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dralarix.components.CustomTextView;

public abstract class ProfileBindingBase extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final ImageView thumbnail;
    public final CustomTextView titleText;

    public ProfileBindingBase(Object bindingComponent, View root, int localFieldCount, MaterialButton actionButton, ImageView thumbnail, CustomTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }
}
