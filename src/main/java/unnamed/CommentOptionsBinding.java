/*
 * Data binding for the comment options sheet. It contains an included comment item binding and a
 * list of options. One Comment variable (ID 7) is forwarded to the included binding. Dirty bits
 * track the work: 1 is set when the included binding reports field 0, 2 when the comment is set,
 * and 4 on invalidateAll. executeBindings snapshots and clears these bits under the lock, then
 * pushes the comment to the included binding and runs it. Lifecycle owner and invalidation are
 * passed on to the included binding as well.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwner;

import com.dralarix.android.R;
import com.dralarix.android.data.model.comment.Comment;
import com.dralarix.android.databinding.BottomSheetCommentBinding;

public class CommentOptionsBinding extends BottomSheetCommentBinding {
   /**
    * There are three slots: the root container at 0, the included comment_list_item binding at 1
    * and the options RecyclerView at 2.
    */
   public static final IncludedLayouts sIncludes = new IncludedLayouts(3);
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags = -1L;

   static {
      sIncludes.setIncludes(0, new String[]{"comment_list_item"}, new int[]{1}, new int[]{R.layout.comment_list_item});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.optionVListView, 2);
   }

   public CommentOptionsBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Only variable ID 7 is accepted. Any other ID returns false, so the caller knows this
      // binding does not use it.
      if (7 == variableId) {
         this.setComment((Comment)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setComment(Comment comment) {
      this.comment = comment;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }
      this.notifyPropertyChanged(7);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only local field 0, the included comment binding, is observed. Other field IDs report no
      // change.
      return localFieldId != 0 ? false : this.onCommentItemChanged((CommentItemBinding)object, fieldId);
   }

   public final boolean onCommentItemChanged(CommentItemBinding item, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      Comment comment = this.comment;
      // Mask 6 covers bit 2 (comment set) and bit 4 (full invalidate). A change reported only by
      // the included binding (bit 1) skips the setComment call. The included binding is still
      // executed on the next line in every case.
      if ((dirtyFlags & 6) != 0) {
         this.commentLayout.setComment(comment);
      }
      ViewDataBinding.executeBindingsOn(this.commentLayout);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }
      // Pending work inside the included binding also counts, so a rebind is not skipped when only
      // the child is stale.
      if (this.commentLayout.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Sets only bit 4, which the mask 6 in executeBindings still treats as needing the
         // comment pushed again.
         this.mDirtyFlags = 4;
      }

      this.commentLayout.invalidateAll();
      this.requestRebind();
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      this.commentLayout.setLifecycleOwner(lifecycleOwner);
   }

   public CommentOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (LinearLayout)bindings[0], (CommentItemBinding)bindings[1], (RecyclerView)bindings[2]);
      this.container.setTag(null);
      // Registers the included binding as a child of this one, so it is treated as part of this
      // binding.
      this.setContainedBinding(this.commentLayout);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
