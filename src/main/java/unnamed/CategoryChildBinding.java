/*
 * Looks up a category-child row's icon, title and remove button once, from the row's root view.
 * Callers then reach them as fields instead of repeating the lookups. inflate builds the row from
 * its layout and wraps it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

/** View binding of category_child: one category under its parent in CategoryAdapter. */
public final class CategoryChildBinding implements ViewBinding {
    private final View root;
    public final ImageView childeIcon;
    public final CustomTextView title;
    public final ImageView removeButton;

    /**
     * Each field is found by id under root. If a layout lacks one of these ids, that field is left
     * null instead of failing here.
     */
    public CategoryChildBinding(View root) {
        this.root = root;
        childeIcon = root.findViewById(R.id.childeIcon);
        title = root.findViewById(R.id.title);
        removeButton = root.findViewById(R.id.removeButton);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * With attachToParent true, the inflater returns parent instead of the row, so the views would
     * then be looked up under parent.
     */
    public static CategoryChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CategoryChildBinding(inflater.inflate(R.layout.category_child, parent, attachToParent));
    }
}
