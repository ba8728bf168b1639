/*
 * Binds the gender, birthday and province form. A static id-to-slot table drives mapBindings,
 * which walks the root once and returns an array. The private constructor casts each slot of that
 * array into a field. It then tags the root and asks for a rebind, which has no effect because
 * executeBindings is empty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for fragment_gender_and_birthday, a layout with no data variables: it only keeps view references.
 */
public class FragmentGenderAndBirthdayBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 9, so the array
     * needs at least 10 entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.birthdayRow, 2);
        sViewsWithIds.put(R.id.birthdayText, 3);
        sViewsWithIds.put(R.id.genderRow, 4);
        sViewsWithIds.put(R.id.genderText, 5);
        sViewsWithIds.put(R.id.saveButton, 6);
        sViewsWithIds.put(R.id.saveProgress, 7);
        sViewsWithIds.put(R.id.provinceRow, 8);
        sViewsWithIds.put(R.id.provinceText, 9);
    }

    public final View backButton;
    public final View birthdayRow;
    public final TextView birthdayText;
    public final View genderRow;
    public final TextView genderText;
    public final View saveButton;
    public final View saveProgress;
    public final View provinceRow;
    public final TextView provinceText;

    public FragmentGenderAndBirthdayBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 10 covers slots 0 through 9; slot 0 is not read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentGenderAndBirthdayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backButton = (View) bindings[1];
        this.birthdayRow = (View) bindings[2];
        this.birthdayText = (TextView) bindings[3];
        this.genderRow = (View) bindings[4];
        this.genderText = (TextView) bindings[5];
        this.saveButton = (View) bindings[6];
        this.saveProgress = (View) bindings[7];
        this.provinceRow = (View) bindings[8];
        this.provinceText = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; executeBindings is empty, so no view changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Answers true for every id yet stores nothing, since the layout has no variables to hold.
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
