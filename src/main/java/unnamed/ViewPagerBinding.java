/*
 * Data-binding holder that exposes a single ViewPager2, stored in viewPager once the base
 * ViewDataBinding is set up.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerBinding extends ViewDataBinding {
   public final ViewPager2 viewPager;

   public ViewPagerBinding(Object component, View view, int fieldCount, ViewPager2 viewPager2) {
      super(component, view, fieldCount);
      this.viewPager = viewPager2;
   }
}
