/*
 * Holds the single square image view of a product image slider layout and inflates that layout
 * through the data binding library into a parent chosen by the caller. The shorter inflate fills
 * in the default binding component and delegates to the longer one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.ui.view.GridViewSquareImageView;

public abstract class LayoutProductImageSliderBinding extends ViewDataBinding {

    public final GridViewSquareImageView imageSlider;


    public LayoutProductImageSliderBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, GridViewSquareImageView imageSlider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSlider = imageSlider;
    }

    public static LayoutProductImageSliderBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutProductImageSliderBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot,
                                           Object component) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters, and it may be null.
        return (LayoutProductImageSliderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_product_image_slider, root,
                attachToRoot, component);
    }
}
