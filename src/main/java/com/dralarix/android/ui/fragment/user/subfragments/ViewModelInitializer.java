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

/**
 * Creates EditProfileViewModel in the store of the owner that storeProducer returns. qualifier and
 * parametersProducer are passed through as given; this fragment passes null for both.
 */
public final class ViewModelInitializer
  extends Lambda
  implements Function0
{
  public final Fragment fragment;
  public final Qualifier qualifier;
  public final Function0 storeProducer;
  public final Function0 extrasProducer;
  public final Function0 parametersProducer;
  
  public ViewModelInitializer(Fragment paramFragment, Qualifier paramQualifier, Function0 paramStoreProducer, Function0 paramExtrasProducer, Function0 paramParametersProducer)
  {
    super(0);
    fragment = paramFragment;
    qualifier = paramQualifier;
    storeProducer = paramStoreProducer;
    extrasProducer = paramExtrasProducer;
    parametersProducer = paramParametersProducer;
  }
  
  @Override
  public final ViewModel invoke()
  {
    Fragment localFragment = fragment;
    Qualifier localQualifier = qualifier;
    Function0 localStoreProducer = storeProducer;
    Function0 localExtrasProducer = extrasProducer;
    Function0 localParametersProducer = parametersProducer;
    // storeProducer must be non-null and return a ge1, or this throws.
    ViewModelStore localViewModelStore = ((ViewModelStoreOwner)localStoreProducer.invoke()).getViewModelStore();
    CreationExtras localExtras;
    // Falls back to the fragment's default extras when none are produced.
    if ((localExtrasProducer == null) || ((localExtras = (CreationExtras)localExtrasProducer.invoke()) == null))
    {
      localExtras = localFragment.getDefaultViewModelCreationExtras();
      Intrinsics.checkNotNullExpressionValue(localExtras, "<get-defaultViewModelCreationExtras>(...)");
    }
    Scope localScope = AndroidKoinScopeExtKt.getKoinScope(localFragment);
    return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(EditProfileViewModel.class), localViewModelStore, null, localExtras, localQualifier, localScope, localParametersProducer);
  }
}
