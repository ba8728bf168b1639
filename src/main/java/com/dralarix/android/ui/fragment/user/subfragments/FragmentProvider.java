/*
 * Wraps a fragment as a no-argument Kotlin function, letting ViewModelInitializer take that
 * fragment's ViewModelStore on demand.
 */
package com.dralarix.android.ui.fragment.user.subfragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider
  extends Lambda
  implements Function0
{
  public final Fragment fragment;
  
  public FragmentProvider(Fragment fragment)
  {
    super(0);
    this.fragment = fragment;
  }
  
  @Override
  public final Fragment invoke()
  {
    return fragment;
  }
}
