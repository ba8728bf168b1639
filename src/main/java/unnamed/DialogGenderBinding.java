/*
 * Holds the gender sheet's close button and its three radio buttons, found once when the binding
 * is built. inflate creates the layout and hands it to the public constructor. That constructor
 * has mapBindings fill a five-slot array using the ids in sViewsWithIds, and the private
 * constructor casts slots 1 to 4 into the fields. The binding has no variables, so rebinding does
 * no work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for dialog_gender, the gender sheet: a close button and the man, no answer and woman choices.
 */
public class DialogGenderBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 4 must match
     * the casts in the private constructor, so changing an index means changing its cast too.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.manRadio, 2);
        sViewsWithIds.put(R.id.uncertainRadio, 3);
        sViewsWithIds.put(R.id.womanRadio, 4);
    }

    public final View closeButton;
    public final RadioButton manRadio;
    public final RadioButton uncertainRadio;
    public final RadioButton womanRadio;

    public DialogGenderBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the array length: slot 0, which nothing here reads, plus the four mapped slots. It
        // must stay one more than the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogGenderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.closeButton = (View) bindings[1];
        this.manRadio = (RadioButton) bindings[2];
        this.uncertainRadio = (RadioButton) bindings[3];
        this.womanRadio = (RadioButton) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static DialogGenderBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the caller must add the returned root to a
        // dialog or container itself.
        return new DialogGenderBinding(null, inflater.inflate(R.layout.dialog_gender, null, false));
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
