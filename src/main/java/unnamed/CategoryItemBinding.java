/*
 * Wraps a tab-row item whose layout root is itself the text view, so getRoot and categoryButton
 * return the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

/** View binding of category_item: one tab of CategoryAdapter2's row. */
public final class CategoryItemBinding implements ViewBinding {
    public final CustomTextView categoryButton;

    public CategoryItemBinding(CustomTextView categoryButton) {
        this.categoryButton = categoryButton;
    }

    @Override
    public CustomTextView getRoot() {
        return categoryButton;
    }

    /**
     * The cast assumes the layout root is a CustomTextView. With attachToParent true the inflater
     * returns parent instead, and this cast would fail.
     */
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_item, parent, attachToParent);
        return new CategoryItemBinding((CustomTextView) root);
    }
}
