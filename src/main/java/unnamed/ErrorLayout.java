/*
 * Finds the included error view's image, second text line and button by id once, and keeps the
 * root itself as errorLayout. The layout has no variables, so the binding hooks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

/** Binding of error_layout, the error view a screen includes: an image, two lines and a button. */
public class ErrorLayout extends ViewDataBinding {
    /**
     * errorLayout is the root view itself, so showing or hiding it acts on the whole error view.
     */
    public final View errorLayout;
    public final ImageView errorImage;
    public final TextView errorLayoutText2;
    public final Button errorButton;

    public ErrorLayout(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        errorLayout = root;
        // findViewById returns null if the included layout lacks the id, so these fields can be
        // null.
        errorImage = root.findViewById(R.id.errorImage);
        errorLayoutText2 = root.findViewById(R.id.errorLayoutText2);
        errorButton = root.findViewById(R.id.errorButton);
        // setRootTag stores this binding on the root once the fields are set.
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
