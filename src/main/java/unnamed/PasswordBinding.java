package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;

/**
 * Binding for fragment_password, a layout with no data variables: it only keeps view references
 * (d password, j its repeat, k and l their show/hide icons, c the repeat's frame, g the mismatch
 * text, h the next button).
 */
public class PasswordBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.passwordET, 1);
        sViewsWithIds.put(R.id.confirmPasswordET, 2);
        sViewsWithIds.put(R.id.passwordToggle, 3);
        sViewsWithIds.put(R.id.confirmPasswordToggle, 4);
        sViewsWithIds.put(R.id.confirmPasswordLayout, 5);
        sViewsWithIds.put(R.id.passwordErrorText, 6);
        sViewsWithIds.put(R.id.next, 7);
    }

    public final CustomEditText d;
    public final CustomEditText j;
    public final ImageView k;
    public final ImageView l;
    public final View c;
    public final TextView g;
    public final View h;

    public PasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.d = (CustomEditText) bindings[1];
        this.j = (CustomEditText) bindings[2];
        this.k = (ImageView) bindings[3];
        this.l = (ImageView) bindings[4];
        this.c = (View) bindings[5];
        this.g = (TextView) bindings[6];
        this.h = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
