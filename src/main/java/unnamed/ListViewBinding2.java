package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dralarix.android.ui.view.DralarixListView;

/**
 * Data-binding holder whose layout exposes a single DralarixListView, held in listView.
 */
public abstract class ListViewBinding2 extends ViewDataBinding {
   public final DralarixListView listView;

   public ListViewBinding2(Object component, View view, int fieldCount, DralarixListView dralarixListView) {
      super(component, view, fieldCount);
      this.listView = dralarixListView;
   }
}
