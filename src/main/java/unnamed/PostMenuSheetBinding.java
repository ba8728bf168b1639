/*
 * View binding for a sheet layout made of a root LinearLayout and two RecyclerViews. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and pass the view to bind, which
 * finds both lists by ID. If either list is absent, bind throws with that view's resource name.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;

public final class PostMenuSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView optionHListView;
    public final RecyclerView optionVListView;

    public PostMenuSheetBinding(LinearLayout rootView, RecyclerView optionHListView, RecyclerView optionVListView) {
        this.root = rootView;
        this.optionHListView = optionHListView;
        this.optionVListView = optionVListView;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static PostMenuSheetBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static PostMenuSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the call returns the layout's own root, which bind needs;
        // addView attaches it afterwards. attachToParent true with a null parent throws.
        View view = inflater.inflate(R.layout.post_menu_sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static PostMenuSheetBinding bind(View rootView) {
        // id follows the lookup in progress, so the exception names whichever view was missing.
        int id = R.id.optionHListView;
        RecyclerView optionHListView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.optionHListView);
        if (optionHListView != null) {
            id = R.id.optionVListView;
            RecyclerView optionVListView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.optionVListView);
            if (optionVListView != null) {
                // The root is cast to LinearLayout, so a layout with another root type throws
                // ClassCastException.
                return new PostMenuSheetBinding((LinearLayout) rootView, optionHListView, optionVListView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
