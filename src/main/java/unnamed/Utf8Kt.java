package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.EOFException;

public abstract class Utf8Kt {
   // Reads up to 16 code points from the first 64 bytes; a control character other than whitespace means not text.
   public static final boolean isProbablyUtf8( Buffer2 $this$isProbablyUtf8) {
      Intrinsics.checkNotNullParameter($this$isProbablyUtf8, "$this$isProbablyUtf8");

      try {
         Buffer2 prefix = new Buffer2();
         // Copies at most 64 bytes into a new buffer, so the source is not consumed.
         $this$isProbablyUtf8.copyTo((Buffer2)prefix, 0L, MathUtils.min($this$isProbablyUtf8.size(), 64L));

         for (int i = 0; i < 16 && !prefix.exhausted(); ++i) {
            int codePoint = prefix.readUtf8CodePoint();
            // Tab, newline and other whitespace controls are allowed.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
               return false;
            }
         }

         return true;
      } catch (EOFException e) {
         return false;
      }
   }
}
