/*
 * Resolves a StoryViewModel3 through Koin each time it is invoked, and serves as a lazy
 * initializer. It takes the ViewModelStore from the store-owner producer, the creation extras from
 * the extras producer or else the fragment's defaults, and the fragment's Koin scope. All of these
 * go to Koin's resolveViewModel, which gives back the matching model held in that store or creates
 * one.
 */
package com.dralarix.android.ui.dialog;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import unnamed.StoryViewModel3;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelFactory extends Lambda implements Function0 {
    public final Fragment fragment;
    /**
     * Passed to Koin as the qualifier; null selects the unqualified definition.
     */
    public final Qualifier owner;
    /**
     * Required: invoke calls it without a null check and casts its result to ViewModelStoreOwner.
     */
    public final Function0 storeOwnerProvider;
    public final Function0 extrasProvider;
    public final Function0 scopeProvider;

    public ViewModelFactory(Fragment fragment, Qualifier owner, Function0 storeOwnerProvider, Function0 extras, Function0 scopeProvider) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
        this.storeOwnerProvider = storeOwnerProvider;
        this.extrasProvider = extras;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier owner = this.owner;
        Function0 storeOwnerProducer = this.storeOwnerProvider;
        Function0 extrasProducer = this.extrasProvider;
        Function0 scopeProducer = this.scopeProvider;
        ViewModelStore viewModelStore = ((ViewModelStoreOwner)storeOwnerProducer.invoke()).getViewModelStore();
        CreationExtras extras;
        // Fall back to the fragment's default extras when none are supplied.
        if (extrasProducer == null || (extras = (CreationExtras)extrasProducer.invoke()) == null) {
            extras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(extras, "<get-defaultViewModelCreationExtras>(...)");
        }

        // The fragment's Koin scope supplies the dependencies that Koin injects into a newly
        // created model.
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(StoryViewModel3.class), viewModelStore, null, extras, owner, scope, scopeProducer);
    }
}
