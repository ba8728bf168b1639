/*
 * Data binding for the category header layout, which holds a text header and two icons. It
 * declares no bindable variables, so binding only clears its dirty flag. The static ID table tells
 * mapBindings which view goes into which slot of the bindings array. The three-argument
 * constructor then casts those slots into the base class fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public class CategoryHeaderBinding extends BaseCategoryHeaderBinding {
   public static final IncludedLayouts sIncludes = null;
   /**
    * Each layout view ID maps to its slot in the bindings array: expandIcon to 1, categoryHeader
    * to 2 and headerIcon to 3. Slot 0 holds the root layout.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final LinearLayout rootLayout;
   /**
    * Starts at -1, with every bit set, so the binding reports pending work until its first
    * executeBindings.
    */
   public long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.expandIcon, 1);
      sViewsWithIds.put(R.id.categoryHeader, 2);
      sViewsWithIds.put(R.id.headerIcon, 3);
   }

   public static CategoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return new CategoryHeaderBinding(null, inflater.inflate(R.layout.category_header, parent, attachToParent));
   }

   public CategoryHeaderBinding(DataBindingComponent bindingComponent, View root) {
      // Four slots cover the root plus the three mapped views. sIncludes is null because this
      // layout includes no other layouts.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Claims every variable ID as handled, even though it stores nothing.
      return true;
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   public CategoryHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The slot order must match sViewsWithIds: slot 2 is the text header, slot 1 is the expand
      // icon and slot 3 is the header icon.
      super(bindingComponent, root, 0, (CustomTextView)bindings[2], (ImageView)bindings[1], (ImageView)bindings[3]);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      // Marks the binding dirty and requests a rebind, so the first frame runs executeBindings.
      this.invalidateAll();
   }
}
