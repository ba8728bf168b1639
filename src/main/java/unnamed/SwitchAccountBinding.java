/*
 * A view binding for the switch_account layout that inflates the layout, looks up its RecyclerView
 * once and exposes the root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of switch_account, the account switch sheet's list. */
public class SwitchAccountBinding implements ViewBinding {
    private final View root;
    public final RecyclerView recyclerView;

    private SwitchAccountBinding(View root) {
        this.root = root;
        // The lookup happens once, here; if the layout has no R.id.recyclerView, the field stays
        // null.
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static SwitchAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SwitchAccountBinding(inflater.inflate(R.layout.switch_account, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
