/*
 * Builds PasswordViewModel for PasswordFragment's lazy delegate through Koin's resolveViewModel.
 * On invoke it takes the ViewModelStore from storeOwnerProvider, creation extras from
 * extrasProvider or the fragment's defaults, and the Koin scope from the fragment, then passes the
 * qualifier and parametersProvider through unchanged. Because the Lazy keeps the first result,
 * invoke runs once per fragment instance, on the first getViewModel call; with
 * LazyThreadSafetyMode.NONE that call takes no lock.
 */
package com.dralarix.android.ui.fragment.auth;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Lambda;
import unnamed.PasswordViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ViewModelInitializer
        extends Lambda
        implements Function0 {

    @Override
    public final ViewModel invoke() {
        Fragment hostFragment = fragment;
        // The cast throws ClassCastException if the provider returns something that is not a
        // ViewModelStoreOwner; FragmentProvider returns the fragment itself.
        ViewModelStore viewmodelstore = ((ViewModelStoreOwner)storeOwnerProvider.invoke()).getViewModelStore();
        CreationExtras creationExtras;
        // Fall back to the fragment's default extras when none are supplied
        if(extrasProvider == null || (creationExtras = (CreationExtras)extrasProvider.invoke()) == null) {
            creationExtras = hostFragment.getDefaultViewModelCreationExtras();
        }
        // The scope always comes from the host fragment, whatever store qualifier is supplied.
        Scope viewModelScope = AndroidKoinScopeExtKt.getKoinScope(hostFragment);
        // PasswordViewModel.class is fixed here, so this initializer builds only that type,
        // whatever fragment is passed in.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(PasswordViewModel.class), viewmodelstore, null, creationExtras, qualifier, viewModelScope, parametersProvider);
    }

    /**
     * Only fragment and storeOwnerProvider are required. PasswordFragment passes null for the
     * qualifier, extras and parameters.
     */
    public ViewModelInitializer(Fragment fragment, Qualifier qualifier, Function0 storeOwnerProvider, Function0 extrasProvider, Function0 parametersProvider) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.storeOwnerProvider = storeOwnerProvider;
        this.extrasProvider = extrasProvider;
        this.parametersProvider = parametersProvider;

    }

    /**
     * These are captured at construction; the providers are not called until invoke runs.
     */
    public final Fragment fragment;
    public final Qualifier qualifier;
    public final Function0 storeOwnerProvider;
    public final Function0 extrasProvider;
    public final Function0 parametersProvider;
}
