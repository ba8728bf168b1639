/*
 * View binding for a layout whose root is a ConstraintLayout holding one required CustomTextView.
 * bind looks up the child by id and wraps both views.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public final class ItemDateBinding implements ViewBinding {

    public final CustomTextView dateTextView;
    public final ConstraintLayout rootView;

    public ItemDateBinding(ConstraintLayout rootView, CustomTextView dateTextView) {
        this.rootView = rootView;
        this.dateTextView = dateTextView;
    }

    public static ItemDateBinding bind(View view) {
        // A missing child aborts binding with a NullPointerException that names the resource,
        // instead of returning a partial binding.
        CustomTextView dateTextView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.dateTextView);
        if (dateTextView == null) {
            String missingId = view.getResources().getResourceName(R.id.dateTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the passed view itself to be a ConstraintLayout.
        return new ItemDateBinding((ConstraintLayout) view, dateTextView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
