/*
 * Binds a message row. A static table describes nine view slots: slot 4 receives an included reply
 * layout and five slots are found by view id, and the constructor casts these slots into the
 * superclass fields. Dirty state is a bit mask guarded by the instance lock. invalidateAll sets it
 * and requests a rebind, a reply-layout change sets bit 1, and executeBindings clears it and runs
 * the reply layout's bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

public class MessageItemBinding2 extends MessageItemBinding {
   public static final IncludedLayouts INCLUDES = new IncludedLayouts(9);
   public static final SparseIntArray VIEWS_WITH_IDS;

   static {
      // Slot 0, the root, includes the reply layout into slot 4; the name, slot and layout arrays
      // must stay index-aligned.
      INCLUDES.setIncludes(0, new String[]{"incoming_reply_layout"}, new int[]{4}, new int[]{R.layout.incoming_reply_layout});
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.id.messageData, 2);
      VIEWS_WITH_IDS.put(R.id.chatLayout, 5);
      VIEWS_WITH_IDS.put(R.id.timeLayout, 6);
      VIEWS_WITH_IDS.put(R.id.participantTime, 7);
      VIEWS_WITH_IDS.put(R.id.messageReactionRV, 8);
   }

   /**
    * Starts with every bit set, so the binding counts as pending until the constructor's
    * invalidateAll sets it to 4.
    */
   public long dirtyFlags = -1L;
   public final LinearLayout rootLayout;
   public final DualImageBinding incomingReplyBinding;

   public MessageItemBinding2(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
   }

   public MessageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 may be empty, in which case messageData is null.
      // fieldCount 1 covers the single observed field: the reply include, as localFieldId 0.
      super(bindingComponent, root, 1, (CardView)bindings[1], (ConstraintLayout)bindings[5], bindings[2] != null ? ItemDateBinding.bind((View)bindings[2]) : null, (RecyclerView)bindings[8], (IncomingReplyLayoutBinding)bindings[4], (CustomTextView)bindings[7], (LinearLayout)bindings[6]);
      this.opacityLayout.setTag((Object)null);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      // Slot 3 is optional too; when it is empty, incomingReplyBinding is null.
      this.incomingReplyBinding = (DualImageBinding)(bindings[3] != null ? DualImageBinding.bind((View)bindings[3]) : null);
      // The reply binding is attached before invalidateAll, which also invalidates it, and
      // setRootTag ties this binding to the root view.
      this.setContainedBinding(this.reply);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void setMessage(MessageInfo message) {
      this.message = message;
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         // The mask is cleared under the lock before the reply runs, so a change flagged during
         // that run stays pending.
         this.dirtyFlags = 0L;
      }

      executeBindingsOn(this.reply);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      // With its own mask clear, this binding is still pending if the included reply layout has
      // work.
      return this.reply.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

      reply.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return onReplyFieldChange((IncomingReplyLayoutBinding)object, fieldId);
      default:
         return false;
      }
   }

   public final boolean onReplyFieldChange(IncomingReplyLayoutBinding object, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            // Bit 1 marks a reply-layout change, distinct from the 4 set by invalidateAll.
            dirtyFlags |= 1L;
         }

         return true;
      default:
         return false;
      }
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      reply.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Only variable id 14 is accepted; any other id returns false, signalling that this binding
      // does not hold it.
      if (14 == variableId) {
         setMessage((MessageInfo)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }
}
