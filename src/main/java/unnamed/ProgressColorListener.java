/*
 * Collects integer progress values into an editor progress bar. Each value clears the owner's
 * loading flag, sets the bar's progress and colors the indicator by range.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProgressColorListener implements FlowCollector {
   public final EditorViewModel owner;
   public final ProfileEditorViewHolder binding;

   public ProgressColorListener(ProfileEditorViewHolder binding, EditorViewModel owner) {
      this.owner = owner;
      this.binding = binding;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      int prog = ((Number)value).intValue();
      this.owner.loadingState.isLoading = false;
      this.binding.firstProgress.setProgress(prog);
      // 0–100 uses PROGRESS_LOW, 101–190 PROGRESS_MID and 191–250 PROGRESS_HIGH, so 150, for
      // example, is mid. A value below 0 or above 250 keeps the previous color.
      if (prog >= 0 && prog < 101) {
         this.binding.firstProgress.setIndicatorColor(ContextCompat.getColor(this.owner.context, ColorRes.PROGRESS_LOW));
      } else if (101 <= prog && prog < 191) {
         this.binding.firstProgress.setIndicatorColor(ContextCompat.getColor(this.owner.context, ColorRes.PROGRESS_MID));
      } else if (191 <= prog && prog < 251) {
         this.binding.firstProgress.setIndicatorColor(ContextCompat.getColor(this.owner.context, ColorRes.PROGRESS_HIGH));
      }

      return Unit.INSTANCE;
   }
}
