/*
 * Resolves a view model from a ViewModelStore through Android's ViewModelProvider, using a
 * ViewModelFactoryImpl built from the class, Koin scope, owner and optional function. createKey
 * decides whether the lookup uses a custom store key or the provider's default key for the class.
 * resolveViewModelDefaults fills in omitted arguments and then calls resolveViewModel.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.scope.Scope;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelResolver {
    // Builds the store key from owner value, explicit key and (for non-root scopes) the scope id; null selects the default key.
    public static final String createKey(ViewModelOwner viewModelOwner, Scope viewModelScope, String key) {
        Intrinsics.checkNotNullParameter(viewModelScope, "scope");
        if (viewModelOwner == null && key == null && viewModelScope.isRoot()) {
            return null;
        }
        String value = viewModelOwner != null ? viewModelOwner.getValue() : null;
        String emptySuffix = "";
        if (value == null) {
            value = "";
        }
        if (key == null) {
            key = "";
        }
        // Example: owner value "A", key "k" and a non-root scope with id "s1" give "Aks1". A null
        // owner, key "k" and the root scope give "k".
        return value + key + (!viewModelScope.isRoot() ? viewModelScope.getId() : emptySuffix);
    }

    public static final AndroidViewModelBase resolveViewModel(KotlinClass vmClass, ViewModelStore viewModelStore, String key, CreationExtras creationExtras, ViewModelOwner viewModelOwner, Scope viewModelScope, Function0 function0) {
        AndroidViewModelBase viewModel;
        Intrinsics.checkNotNullParameter(vmClass, "vmClass");
        Intrinsics.checkNotNullParameter(viewModelStore, "viewModelStore");
        Intrinsics.checkNotNullParameter(creationExtras, "extras");
        Intrinsics.checkNotNullParameter(viewModelScope, "scope");
        Class javaClass = JvmClassMapping.getJavaClass(vmClass);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, new ViewModelFactoryImpl(vmClass, viewModelScope, viewModelOwner, function0), creationExtras);
        String createKey = createKey(viewModelOwner, viewModelScope, key);
        // A null key falls back to the provider's get(Class), which keys the instance by class
        // name. Unkeyed requests for one class therefore share one instance in the store.
        if (createKey != null) {
            viewModel = (AndroidViewModelBase) provider.get(createKey, javaClass);
        } else {
            viewModel = (AndroidViewModelBase) provider.get(javaClass);
        }
        return viewModel;
    }

    public static AndroidViewModelBase resolveViewModelDefaults(KotlinClass vmClass, ViewModelStore viewModelStore, String key, CreationExtras creationExtras, ViewModelOwner viewModelOwner, Scope viewModelScope, Function0 function0, int i, Object obj) {
        // Kotlin default-argument bridge: bit 4 nulls key, bit 16 nulls the owner and bit 64 nulls
        // function0. For example, i = 20 clears key and owner. obj is never read.
        if ((i & 4) != 0) {
            key = null;
        }
        String resolvedKey = key;
        if ((i & 16) != 0) {
            viewModelOwner = null;
        }
        return resolveViewModel(vmClass, viewModelStore, resolvedKey, creationExtras, viewModelOwner, viewModelScope, (i & 64) != 0 ? null : function0);
    }
}
