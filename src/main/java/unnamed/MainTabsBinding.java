/*
 * Abstract data binding base for a screen with a logo, a title, a more button, a TabLayout and a
 * ViewPager2 inside a root ConstraintLayout. The constructor forwards the binding component, root
 * view and local field count to ViewDataBinding, then stores each view reference once. The
 * references are final, so they cannot be replaced later.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dralarix.components.CustomTextView;

public abstract class MainTabsBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CustomTextView tvTitle;

  public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, ConstraintLayout layoutRoot, TabLayout tabLayout, ImageButton ibMore,
      ViewPager2 viewPager, CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.layoutRoot = layoutRoot;
    this.tabLayout = tabLayout;
    this.ibMore = ibMore;
    this.viewPager = viewPager;
    this.tvTitle = tvTitle;
  }
}
