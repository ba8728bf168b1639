package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

/**
 * Binds the four child views of main_dialog_layout. The root view must be a ConstraintLayout,
 * because bind casts it without checking.
 */
public final class MainDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton acceptBtn;
    public final MaterialButton declineBtn;
    public final CustomTextView messageView;
    public final CustomTextView titleView;

    public MainDialogBinding(ConstraintLayout root, MaterialButton acceptBtn, MaterialButton declineBtn, CustomTextView messageView, CustomTextView titleView) {
        this.root = root;
        this.acceptBtn = acceptBtn;
        this.declineBtn = declineBtn;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    public static MainDialogBinding bind(View view) {
        // id always holds the id currently being looked up, so the exception names the first view
        // that was not found. Lookups run in the order accept, decline, message, title.
        int id = R.id.acceptBtn;
        MaterialButton acceptBtn = (MaterialButton) ViewBindings.findChildViewById(view, R.id.acceptBtn);
        if (acceptBtn != null) {
            id = R.id.declineBtn;
            MaterialButton declineBtn = (MaterialButton) ViewBindings.findChildViewById(view, R.id.declineBtn);
            if (declineBtn != null) {
                id = R.id.messageView;
                CustomTextView messageView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.messageView);
                if (messageView != null) {
                    id = R.id.titleView;
                    CustomTextView titleView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.titleView);
                    if (titleView != null) {
                        return new MainDialogBinding((ConstraintLayout) view, acceptBtn, declineBtn, messageView, titleView);
                    }
                }
            }
        }
        // This is reached only when one of the lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MainDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated unattached so that bind receives the layout root itself. When
     * attachToParent is true it is added to parent afterwards, so parent must then be non-null.
     */
    public static MainDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
