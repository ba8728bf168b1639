/*
 * Slider callback for the story editor. While the caption input has focus, the new integer value
 * goes to the caption's text style. Otherwise it becomes the drawing brush size, with editing
 * turned on and opacity set to 100.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

public final class StoryEditSliderListener extends Lambda implements Function1 {
   public final StoryEditFragment this$0;

   public StoryEditSliderListener(StoryEditFragment fragment) {
      super(1);
      this.this$0 = fragment;
   }

   @Override
   public final Object invoke(Object input) {
      int value = ((Number)input).intValue();
      StoryEditBinding binding = this.this$0.binding;
      // Reading binding before the fragment assigns it throws
      // UninitializedPropertyAccessException, so the slider must only fire after the view is
      // bound.
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      if (binding.captionInput.isFocused()) {
         this.this$0.getViewModel().updateStyle(TextStyle.copy$default((TextStyle)this.this$0.getViewModel().styleState.getValue(), null, value, 0.0F, null, null, false, 61, null));
      } else {
         this.this$0.getPhotoEditor().setEditingEnabled(true);
         this.this$0.getPhotoEditor().setBrushSize(value);
         this.this$0.getPhotoEditor().setOpacity(100);
      }

      return Unit.INSTANCE;
   }
}
