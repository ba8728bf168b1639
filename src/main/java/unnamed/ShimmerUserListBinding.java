/*
 * Data binding for a sheet with a search field, a shimmer container, two user lists, three
 * LinearLayouts and twelve placeholder rows. Construction maps the layout into a 23-slot array and
 * passes the lists, search field and root to the parent binding. It then keeps the three layouts,
 * binds each placeholder row that is present and marks the binding dirty. There are no variables
 * or observed fields, so executeBindings only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.components.CustomTextInputEditText;

public class ShimmerUserListBinding extends PostShareSheetBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Only views with plain ids are listed here, in slots 16 to 22. Slots 0 to 15 hold the root,
    // the three LinearLayouts and the twelve placeholder roots, which is why the mapped array has
    // 23 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view2, 16);
    sViewsWithIds.put(R.id.et_search, 17);
    sViewsWithIds.put(R.id.titleDivider, 18);
    sViewsWithIds.put(R.id.listHolder, 19);
    sViewsWithIds.put(R.id.shimmer_rv_users, 20);
    sViewsWithIds.put(R.id.rv_users, 21);
    sViewsWithIds.put(R.id.rv_searched_users, 22);
  }
  @NonNull
  public final LinearLayout layoutHeader;
  @Nullable
  public final ItemPlaceholderBinding placeholderOne;
  @Nullable
  public final ItemPlaceholderBinding placeholderTwo;
  @Nullable
  public final ItemPlaceholderBinding placeholderThree;
  @Nullable
  public final ItemPlaceholderBinding placeholderFour;
  @NonNull
  public final LinearLayout layoutBody;
  @Nullable
  public final ItemPlaceholderBinding placeholderFive;
  @Nullable
  public final ItemPlaceholderBinding placeholderSix;
  @Nullable
  public final ItemPlaceholderBinding placeholderSeven;
  @Nullable
  public final ItemPlaceholderBinding placeholderEight;
  @NonNull
  public final LinearLayout layoutFooter;
  @Nullable
  public final ItemPlaceholderBinding placeholderNine;
  @Nullable
  public final ItemPlaceholderBinding placeholderTen;
  @Nullable
  public final ItemPlaceholderBinding placeholderEleven;
  @Nullable
  public final ItemPlaceholderBinding placeholderTwelve;

  public ShimmerUserListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  public ShimmerUserListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: slot 17, the search field,
    // comes first, and the root from slot 0 comes third.
    super(bindingComponent, root, 0
        , (CustomTextInputEditText) bindings[17]
        , (FrameLayout) bindings[19]
        , (LinearLayoutCompat) bindings[0]
        , (RecyclerView) bindings[22]
        , (DralarixListView) bindings[21]
        , (ShimmerFrameLayout) bindings[20]
        , (View) bindings[18]
        , (View) bindings[16]
        );
    this.listContainer.setTag(null);
    this.layoutHeader = (LinearLayout) bindings[1];
    this.layoutHeader.setTag(null);
    // Placeholder slots arrive as plain Views and are wrapped with ItemPlaceholderBinding.bind. A
    // null slot leaves its field null instead of failing, which is why these fields are @Nullable.
    this.placeholderOne = bindings[4] != null ? ItemPlaceholderBinding.bind((View) bindings[4]) : null;
    this.placeholderTwo = bindings[5] != null ? ItemPlaceholderBinding.bind((View) bindings[5]) : null;
    this.placeholderThree = bindings[6] != null ? ItemPlaceholderBinding.bind((View) bindings[6]) : null;
    this.placeholderFour = bindings[7] != null ? ItemPlaceholderBinding.bind((View) bindings[7]) : null;
    this.layoutBody = (LinearLayout) bindings[2];
    this.layoutBody.setTag(null);
    this.placeholderFive = bindings[8] != null ? ItemPlaceholderBinding.bind((View) bindings[8]) : null;
    this.placeholderSix = bindings[9] != null ? ItemPlaceholderBinding.bind((View) bindings[9]) : null;
    this.placeholderSeven = bindings[10] != null ? ItemPlaceholderBinding.bind((View) bindings[10]) : null;
    this.placeholderEight = bindings[11] != null ? ItemPlaceholderBinding.bind((View) bindings[11]) : null;
    this.layoutFooter = (LinearLayout) bindings[3];
    this.layoutFooter.setTag(null);
    this.placeholderNine = bindings[12] != null ? ItemPlaceholderBinding.bind((View) bindings[12]) : null;
    this.placeholderTen = bindings[13] != null ? ItemPlaceholderBinding.bind((View) bindings[13]) : null;
    this.placeholderEleven = bindings[14] != null ? ItemPlaceholderBinding.bind((View) bindings[14]) : null;
    this.placeholderTwelve = bindings[15] != null ? ItemPlaceholderBinding.bind((View) bindings[15]) : null;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because there is nothing else to track; any nonzero value means
        // work is pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags start at all ones, so a new binding reports pending work until executeBindings
      // zeroes them.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so a field change never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There is nothing to push into views; clearing the flags is the whole pass, after which
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
