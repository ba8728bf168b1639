/*
 * A static table gives each of 22 views a slot from 1 to 22. mapBindings walks the root once and
 * returns those views in an array, and the private constructor casts each slot into its typed
 * field. Tagging the root and requesting a rebind finish construction. Because executeBindings is
 * empty, that rebind leaves every view as it is.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for fragment_profile_preview, a layout with no data variables: it only keeps view references (the profile card above, the name and bio inputs below).
 */
public class FragmentProfilePreviewBinding extends ViewDataBinding {
    /**
     * Each id's number is its index in the bindings array and must match the index read in the
     * private constructor. For example, nameET is put at 13 and read as bindings[13].
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.avatarImage, 2);
        sViewsWithIds.put(R.id.badgeImage, 3);
        sViewsWithIds.put(R.id.countText, 4);
        sViewsWithIds.put(R.id.linkText, 5);
        sViewsWithIds.put(R.id.usernameText, 6);
        sViewsWithIds.put(R.id.bioText, 7);
        sViewsWithIds.put(R.id.nameText, 8);
        sViewsWithIds.put(R.id.compactProfileLayout, 9);
        sViewsWithIds.put(R.id.previewScrollView, 10);
        sViewsWithIds.put(R.id.contentLayout, 11);
        sViewsWithIds.put(R.id.valueText, 12);
        sViewsWithIds.put(R.id.nameET, 13);
        sViewsWithIds.put(R.id.hintText, 14);
        sViewsWithIds.put(R.id.nameGuideTV, 15);
        sViewsWithIds.put(R.id.footerText, 16);
        sViewsWithIds.put(R.id.bioInputLayout, 17);
        sViewsWithIds.put(R.id.bioET, 18);
        sViewsWithIds.put(R.id.titleText, 19);
        sViewsWithIds.put(R.id.bioGuideTV, 20);
        sViewsWithIds.put(R.id.submitButton, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
    }

    public final ImageView imageView;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final TextView countText;
    public final TextView linkText;
    public final TextView usernameText;
    public final TextView bioText;
    public final TextView nameText;
    public final View compactProfileLayout;
    public final ScrollView previewScrollView;
    public final LinearLayout contentLayout;
    public final TextView valueText;
    public final EditText nameET;
    public final TextView hintText;
    public final TextView nameGuideTV;
    public final TextView footerText;
    public final View bioInputLayout;
    public final EditText bioET;
    public final TextView titleText;
    public final TextView bioGuideTV;
    public final Button submitButton;
    public final ProgressBar progressBar;

    public FragmentProfilePreviewBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 23 gives slots 0 through 22, one past the highest slot number; slot 0 is not
        // read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private FragmentProfilePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast checks the view's class. A view whose layout type does not match throws
        // ClassCastException while binding, and a slot left null stays null in its field.
        this.imageView = (ImageView) bindings[1];
        this.avatarImage = (ImageView) bindings[2];
        this.badgeImage = (ImageView) bindings[3];
        this.countText = (TextView) bindings[4];
        this.linkText = (TextView) bindings[5];
        this.usernameText = (TextView) bindings[6];
        this.bioText = (TextView) bindings[7];
        this.nameText = (TextView) bindings[8];
        this.compactProfileLayout = (View) bindings[9];
        // previewScrollView and contentLayout accept only a ScrollView and a LinearLayout
        // respectively, or a subclass of each.
        this.previewScrollView = (ScrollView) bindings[10];
        this.contentLayout = (LinearLayout) bindings[11];
        this.valueText = (TextView) bindings[12];
        this.nameET = (EditText) bindings[13];
        this.hintText = (TextView) bindings[14];
        this.nameGuideTV = (TextView) bindings[15];
        this.footerText = (TextView) bindings[16];
        // bioInputLayout is typed View, so any container class in the layout is accepted here.
        this.bioInputLayout = (View) bindings[17];
        this.bioET = (EditText) bindings[18];
        this.titleText = (TextView) bindings[19];
        this.bioGuideTV = (TextView) bindings[20];
        this.submitButton = (Button) bindings[21];
        this.progressBar = (ProgressBar) bindings[22];
        setRootTag(root);
        // Runs last, once every field is set. It only schedules a rebind, and the empty
        // executeBindings turns that into no view change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, since no variable or field can change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (the super call passes 0), so this is never asked to react.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
