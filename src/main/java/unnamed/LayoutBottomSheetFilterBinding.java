/*
 * Holds typed references to the views of a bottom-sheet filter layout and inflates that layout
 * through the data binding library. Both static inflate methods end in
 * ViewDataBinding.inflateInternal. This class is abstract, so the object it returns is a concrete
 * subclass, which fills the four view fields through the constructor below. The layout is inflated
 * with no parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

public abstract class LayoutBottomSheetFilterBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final CustomMaterialButton applyButton;

    public final View contentView;

    public final CustomTextView titleText;


    public LayoutBottomSheetFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView,
                                          CustomMaterialButton applyButton, View contentView, CustomTextView titleText) {
        // The base class is given _localFieldCount and uses it for its tracking of observable
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.applyButton = applyButton;
        this.contentView = contentView;
        this.titleText = titleText;
    }

    public static LayoutBottomSheetFilterBinding inflate(LayoutInflater inflater) {
        // Passes the default component that is set on DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBottomSheetFilterBinding inflate(LayoutInflater inflater, Object component) {
        // There is no parent and no attachment, so layout parameters in the XML root aren't
        // resolved against a container, and the caller must add the root view itself.
        return (LayoutBottomSheetFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_bottom_sheet_filter,
                null, false, component);
    }
}
