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

    public MainDialogBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, CustomTextView customTextView, CustomTextView customTextView2) {
        this.root = constraintLayout;
        this.acceptBtn = materialButton;
        this.declineBtn = materialButton2;
        this.messageView = customTextView;
        this.titleView = customTextView2;
    }

    public static MainDialogBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception names the first view
        // that was not found. Lookups run in the order accept, decline, message, title.
        int i = R.id.acceptBtn;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.acceptBtn);
        if (materialButton != null) {
            i = R.id.declineBtn;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.declineBtn);
            if (materialButton2 != null) {
                i = R.id.messageView;
                CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.messageView);
                if (customTextView != null) {
                    i = R.id.titleView;
                    CustomTextView customTextView2 = (CustomTextView) ViewBindings.findChildViewById(view, R.id.titleView);
                    if (customTextView2 != null) {
                        return new MainDialogBinding((ConstraintLayout) view, materialButton, materialButton2, customTextView, customTextView2);
                    }
                }
            }
        }
        // This is reached only when one of the lookups returned null.
        String strResourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }

    public static MainDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated unattached so that bind receives the layout root itself. When
     * z is true it is added to viewGroup afterwards, so viewGroup must then be non-null.
     */
    public static MainDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.main_dialog_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
