/*
 * Keeps the contacts step's views, found by the data binding mapBindings walk. sViewsWithIds gives
 * each view id a slot from 1 to 14, mapBindings fills a 15-slot array, and the private constructor
 * casts each slot to its field. The fields cover the sync prompt, the contacts toolbar and list,
 * the empty state and the bottom bar with its buttons. No variables are bound: invalidateAll only
 * requests a rebind and executeBindings does nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.R;

/**
 * Binding for fragment_contacts_step, a layout with no data variables: it only keeps view references.
 */
public class FragmentContactsStepBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contactsRV, 1);
        sViewsWithIds.put(R.id.promptBackButton, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.notNowButton, 4);
        sViewsWithIds.put(R.id.syncButton, 5);
        sViewsWithIds.put(R.id.skipButton, 6);
        sViewsWithIds.put(R.id.emptyContinueButton, 7);
        sViewsWithIds.put(R.id.followAllButton, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.syncPromptLayout, 10);
        sViewsWithIds.put(R.id.contactsToolbar, 11);
        sViewsWithIds.put(R.id.contactsListLayout, 12);
        sViewsWithIds.put(R.id.emptyContactsLayout, 13);
        sViewsWithIds.put(R.id.contactsBottomBar, 14);
    }

    public final RecyclerView contactsRV;
    public final ImageButton promptBackButton;
    public final ImageButton backButton;
    public final Button notNowButton;
    public final Button syncButton;
    public final Button skipButton;
    public final Button emptyContinueButton;
    public final Button followAllButton;
    public final ProgressBar progressBar;
    public final LinearLayout syncPromptLayout;
    public final LinearLayout contactsToolbar;
    public final FrameLayout contactsListLayout;
    public final LinearLayout emptyContactsLayout;
    public final LinearLayout contactsBottomBar;

    public FragmentContactsStepBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the slot count: slots 1 to 14 plus slot 0, which the constructor does not read, so
        // bindings[14] is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentContactsStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contactsRV = (RecyclerView) bindings[1];
        this.promptBackButton = (ImageButton) bindings[2];
        this.backButton = (ImageButton) bindings[3];
        this.notNowButton = (Button) bindings[4];
        this.syncButton = (Button) bindings[5];
        this.skipButton = (Button) bindings[6];
        this.emptyContinueButton = (Button) bindings[7];
        this.followAllButton = (Button) bindings[8];
        this.progressBar = (ProgressBar) bindings[9];
        this.syncPromptLayout = (LinearLayout) bindings[10];
        this.contactsToolbar = (LinearLayout) bindings[11];
        this.contactsListLayout = (FrameLayout) bindings[12];
        this.emptyContactsLayout = (LinearLayout) bindings[13];
        this.contactsBottomBar = (LinearLayout) bindings[14];
        setRootTag(root);
        // Requests the first rebind once all fields are set, and because executeBindings is empty
        // it changes no view.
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
        // Returns true for every id, so setVariable reports each variable as accepted while
        // storing none of them.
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
