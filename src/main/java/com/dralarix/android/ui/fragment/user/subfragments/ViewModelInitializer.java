package com.dralarix.android.ui.fragment.user.subfragments;

import androidx.fragment.app.Fragment;

import unnamed.EditProfileViewModel;
import unnamed.Ha0;
import unnamed.IM0;
import unnamed.LX;
import unnamed.MB0;
import unnamed.U60;
import unnamed.Xd1;
import unnamed.YG0;
import unnamed.fe1;
import unnamed.ge1;
import unnamed.jx;
import unnamed.s3;
import unnamed.wZ;

/**
 * Creates EditProfileViewModel in the store of the owner that storeProducer returns. qualifier and
 * parametersProducer are passed through as given; this fragment passes null for both.
 */
public final class ViewModelInitializer
  extends Ha0
  implements LX
{
  public final Fragment fragment;
  public final MB0 qualifier;
  public final LX storeProducer;
  public final LX extrasProducer;
  public final LX parametersProducer;
  
  public ViewModelInitializer(Fragment paramFragment, MB0 paramQualifier, LX paramStoreProducer, LX paramExtrasProducer, LX paramParametersProducer)
  {
    super(0);
    fragment = paramFragment;
    qualifier = paramQualifier;
    storeProducer = paramStoreProducer;
    extrasProducer = paramExtrasProducer;
    parametersProducer = paramParametersProducer;
  }
  
  @Override
  public final Xd1 invoke()
  {
    Fragment localFragment = fragment;
    MB0 localQualifier = qualifier;
    LX localStoreProducer = storeProducer;
    LX localExtrasProducer = extrasProducer;
    LX localParametersProducer = parametersProducer;
    // storeProducer must be non-null and return a ge1, or this throws.
    fe1 localViewModelStore = ((ge1)localStoreProducer.invoke()).getViewModelStore();
    jx localExtras;
    // Falls back to the fragment's default extras when none are produced.
    if ((localExtrasProducer == null) || ((localExtras = (jx)localExtrasProducer.invoke()) == null))
    {
      localExtras = localFragment.getDefaultViewModelCreationExtras();
      U60.f(localExtras, "<get-defaultViewModelCreationExtras>(...)");
    }
    IM0 localScope = s3.a(localFragment);
    return wZ.c(YG0.b(EditProfileViewModel.class), localViewModelStore, null, localExtras, localQualifier, localScope, localParametersProducer, 4, null);
  }
}
