/*
 * Base binding for the libraries-and-licenses layout, exposing its SettingsItemView. The static
 * inflate methods inflate that layout through ViewDataBinding, and the three-argument form uses
 * the default binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.ui.view.SettingsItemView;

public abstract class LibsAndLicensesBinding extends ViewDataBinding {
    @NonNull
    public final SettingsItemView settingsItemView;

    public LibsAndLicensesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SettingsItemView itemView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The view is supplied by the generated subclass and kept for callers.
        this.settingsItemView = itemView;
    }

    @NonNull
    public static LibsAndLicensesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so both forms inflate the same
        // layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LibsAndLicensesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned object is the subclass instance created for this layout and is cast to this
        // base type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.libs_and_licenses_layout, root, attachToRoot, component);
    }

}
