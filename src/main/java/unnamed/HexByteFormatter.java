/*
 * Kotlin function object that maps one byte to two lowercase hex digits; Sha256Hasher hands the
 * shared INSTANCE to joinToString.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda implements Function1 {
   public static final HexByteFormatter INSTANCE = new HexByteFormatter();

   public HexByteFormatter() {
      super(1);
   }

   public final CharSequence invoke(byte it) {
      // A negative byte prints as unsigned, so (byte) -1 gives "ff", and 10 gives "0a".
      String formatted = String.format("%02x", it);
      Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
      return formatted;
   }

   @Override
   public Object invoke(Object value) {
      return this.invoke(((Number)value).byteValue());
   }
}
