/*
 * Binds the province, the avatar and the choice between a public and a private account. A static
 * table gives 14 views the slots 1 to 14, and mapBindings walks the root once and returns them in
 * an array. The private constructor casts each slot into its typed field, then tags the root and
 * requests a rebind. executeBindings is empty, so that rebind leaves the views untouched.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for fragment_state_page_and_address, a layout with no data variables: it only keeps view references.
 */
public class FragmentStatePageAndAddressBinding extends ViewDataBinding {
    /**
     * The public and private account views come in matching pairs of container, icon, title and
     * description, in slots 5 to 12. Each number must equal the index read in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.provinceText, 1);
        sViewsWithIds.put(R.id.avatarImage, 2);
        sViewsWithIds.put(R.id.submitProgress, 3);
        sViewsWithIds.put(R.id.submitButton, 4);
        sViewsWithIds.put(R.id.publicAccountContainer, 5);
        sViewsWithIds.put(R.id.privateAccountContainer, 6);
        sViewsWithIds.put(R.id.publicAccountIcon, 7);
        sViewsWithIds.put(R.id.privateAccountIcon, 8);
        sViewsWithIds.put(R.id.publicAccountTitle, 9);
        sViewsWithIds.put(R.id.privateAccountTitle, 10);
        sViewsWithIds.put(R.id.publicAccountDescription, 11);
        sViewsWithIds.put(R.id.privateAccountDescription, 12);
        sViewsWithIds.put(R.id.provinceContainer, 13);
        sViewsWithIds.put(R.id.avatarEditButton, 14);
    }

    public final TextView provinceText;
    public final ImageView avatarImage;
    public final ProgressBar submitProgress;
    public final Button submitButton;
    public final LinearLayout publicAccountContainer;
    public final LinearLayout privateAccountContainer;
    public final ImageView publicAccountIcon;
    public final ImageView privateAccountIcon;
    public final TextView publicAccountTitle;
    public final TextView privateAccountTitle;
    public final TextView publicAccountDescription;
    public final TextView privateAccountDescription;
    public final LinearLayout provinceContainer;
    public final ImageView avatarEditButton;

    public FragmentStatePageAndAddressBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots cover 0 to 14; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentStatePageAndAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts check each view's class. submitButton needs a Button, the three containers
        // need a LinearLayout and avatarEditButton needs an ImageView; any other class throws
        // ClassCastException.
        this.provinceText = (TextView) bindings[1];
        this.avatarImage = (ImageView) bindings[2];
        this.submitProgress = (ProgressBar) bindings[3];
        this.submitButton = (Button) bindings[4];
        this.publicAccountContainer = (LinearLayout) bindings[5];
        this.privateAccountContainer = (LinearLayout) bindings[6];
        this.publicAccountIcon = (ImageView) bindings[7];
        this.privateAccountIcon = (ImageView) bindings[8];
        this.publicAccountTitle = (TextView) bindings[9];
        this.privateAccountTitle = (TextView) bindings[10];
        this.publicAccountDescription = (TextView) bindings[11];
        this.privateAccountDescription = (TextView) bindings[12];
        this.provinceContainer = (LinearLayout) bindings[13];
        this.avatarEditButton = (ImageView) bindings[14];
        setRootTag(root);
        // Called last, after every field is assigned, and only schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing can be pending, so a request to execute pending bindings has nothing to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id; no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (super gets 0), so this has nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
