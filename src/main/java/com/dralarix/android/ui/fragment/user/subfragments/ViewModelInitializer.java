/*
 * Builds the EditProfileViewModel through Koin and serves as the factory behind
 * ChangeNamesFragment's lazy view model. invoke takes the ViewModelStore from storeProducer, picks
 * creation extras, gets the fragment's Koin scope and hands all of them, with the qualifier and
 * parameter producer, to resolveViewModel. The model is therefore tied to whatever store owner
 * storeProducer returns, which for ChangeNamesFragment is the fragment itself.
 */
package com.dralarix.android.ui.fragment.user.subfragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import unnamed.EditProfileViewModel;

public final class ViewModelInitializer
  extends Lambda
  implements Function0
{
  public final Fragment fragment;
  /**
   * Null, as ChangeNamesFragment passes it, selects the unqualified definition.
   */
  public final Qualifier qualifier;
  public final Function0 storeProducer;
  public final Function0 extrasProducer;
  /**
   * May be null; passed through to Koin to supply constructor parameters.
   */
  public final Function0 parametersProducer;
  
  public ViewModelInitializer(Fragment fragment, Qualifier qualifier, Function0 storeProducer, Function0 extrasProducer, Function0 parametersProducer)
  {
    super(0);
    this.fragment = fragment;
    this.qualifier = qualifier;
    this.storeProducer = storeProducer;
    this.extrasProducer = extrasProducer;
    this.parametersProducer = parametersProducer;
  }
  
  @Override
  public final ViewModel invoke()
  {
    // storeProducer must be non-null and return a ViewModelStoreOwner, or this throws.
    ViewModelStore viewModelStore = ((ViewModelStoreOwner)storeProducer.invoke()).getViewModelStore();
    CreationExtras extras;
    // Falls back to the fragment's default extras when none are produced.
    if ((extrasProducer == null) || ((extras = (CreationExtras)extrasProducer.invoke()) == null))
    {
      extras = fragment.getDefaultViewModelCreationExtras();
      Intrinsics.checkNotNullExpressionValue(extras, "<get-defaultViewModelCreationExtras>(...)");
    }
    // The scope always comes from the fragment, even if storeProducer yields another owner's
    // store.
    Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
    return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(EditProfileViewModel.class), viewModelStore, null, extras, qualifier, scope, parametersProducer);
  }
}
