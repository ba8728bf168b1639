package com.dralarix.android.ui.dialog;

import androidx.fragment.app.Fragment;

import unnamed.AndroidViewModelBase;
import unnamed.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.ReflectionFactory;
import unnamed.ScopeHelper;
import unnamed.StoryViewModel3;
import unnamed.ViewModelOwner;
import unnamed.ViewModelResolver;
import org.koin.core.scope.Scope;
import unnamed.ViewModelStore;
import unnamed.ViewModelStoreOwner;

/**
 * Resolves StoryViewModel3 from the store of whatever storeOwnerProvider returns, so it shares the
 * instance with other users of that store.
 */
public final class ViewModelFactory extends Lambda implements Function0 {
    public final Fragment fragment;
    public final ViewModelOwner owner;
    public final Function0 storeOwnerProvider;
    public final Function0 extrasProvider;
    public final Function0 scopeProvider;

    public ViewModelFactory(Fragment fragment, ViewModelOwner owner, Function0 storeOwnerProvider, Function0 extras, Function0 scopeProvider) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
        this.storeOwnerProvider = storeOwnerProvider;
        this.extrasProvider = extras;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final AndroidViewModelBase invoke() {
        Fragment fragment = this.fragment;
        ViewModelOwner owner = this.owner;
        Function0 storeOwnerProducer = this.storeOwnerProvider;
        Function0 extrasProducer = this.extrasProvider;
        Function0 scopeProducer = this.scopeProvider;
        // storeOwnerProvider must be non-null and must return a ViewModelStoreOwner. It is invoked
        // again on every call.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner)storeOwnerProducer.invoke()).getViewModelStore();
        CreationExtras extras;
        // Fall back to the fragment's default extras when none are supplied.
        if (extrasProducer == null || (extras = (CreationExtras)extrasProducer.invoke()) == null) {
            extras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.f(extras, "<get-defaultViewModelCreationExtras>(...)");
        }

        Scope scope = ScopeHelper.forFragment(fragment);
        // owner and scopeProducer may be null, as TitheDialogFragment passes them. The scope
        // always comes from the fragment itself.
        return ViewModelResolver.resolveViewModelDefaults(ReflectionFactory.toKClass(StoryViewModel3.class), viewModelStore, null, extras, owner, scope, scopeProducer, 4, null);
    }
}
