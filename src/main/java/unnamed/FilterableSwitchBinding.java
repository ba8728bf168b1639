/*
 * Data-binding class for the layout_filterable_switch layout that exposes its switch and title
 * text view as fields. The static helpers create instances by casting the result of
 * ViewDataBinding.inflateInternal to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomSwitch;
import com.dralarix.components.CustomTextView;

public abstract class FilterableSwitchBinding extends ViewDataBinding {
    public final CustomSwitch filterSwitch;
    public final CustomTextView titleText;

    public FilterableSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSwitch filterSwitch, CustomTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterSwitch = filterSwitch;
        this.titleText = titleText;
    }

    public static FilterableSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, while inflateWithComponent lets
        // a caller supply its own.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FilterableSwitchBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FilterableSwitchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_filterable_switch, root, attachToRoot, component);
    }
}
