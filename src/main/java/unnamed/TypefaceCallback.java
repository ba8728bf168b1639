/*
 * A Kotlin one-argument function that, when invoked with a Typeface, copies the edit fragment's
 * current text style with that typeface and passes the copy to the view model's updateTextStyle;
 * it returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.Typeface;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class TypefaceCallback extends Lambda implements Function1 {
   public final ImageEditFragment editFragment;

   public TypefaceCallback(ImageEditFragment fragment) {
      super(1);
      this.editFragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      // The argument is cast and then null-checked, so a value that is not a Typeface fails at the
      // cast and a null fails the check.
      Typeface typeface = (Typeface)value;
      Intrinsics.checkNotNullParameter(typeface, "typeface");
      ImageEditFragment fragment = this.editFragment;
      fragment.getViewModel().updateTextStyle(TextStyle2.copy((TextStyle2) fragment.getViewModel().textStyle.getValue(), null, 0, 0.0F, null, typeface, false, 47, null));
      return Unit.INSTANCE;
   }
}
