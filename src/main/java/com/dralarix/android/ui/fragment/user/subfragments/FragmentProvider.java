package com.dralarix.android.ui.fragment.user.subfragments;

import androidx.fragment.app.Fragment;

import unnamed.Ha0;
import unnamed.LX;

/**
 * Store producer for the view model. It returns the wrapped fragment unchanged.
 */
public final class FragmentProvider
  extends Ha0
  implements LX
{
  public final Fragment fragment;
  
  public FragmentProvider(Fragment paramFragment)
  {
    super(0);
    fragment = paramFragment;
  }
  
  @Override
  public final Fragment invoke()
  {
    return fragment;
  }
}
