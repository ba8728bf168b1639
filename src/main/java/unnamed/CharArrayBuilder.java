/*
 * Collects chars in a growable array: each append writes at the current length after making room,
 * and toCharArray returns a copy cut to that length, so spare capacity never leaves the builder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CharArrayBuilder extends PrimitiveArrayBuilder {
   public char[] buffer;
   public int length;

   /**
    * The given array counts as already full, so length is its size; a 4-char array gives length 4
    * and then grows the buffer to 10.
    */
   public CharArrayBuilder(char[] bufferWithData) {
      Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
      this.buffer = bufferWithData;
      this.length = bufferWithData.length;
      this.ensureCapacity(10);
   }

   @Override
   public int size() {
      return this.length;
   }

   @Override
   public void ensureCapacity(int capacity) {
      char[] current = this.buffer;
      if (current.length < capacity) {
         // The new capacity is coerced to at least double the old size: asking for 5 on a 4-char
         // buffer gives 8.
         current = Arrays.copyOf(current, MathUtils.coerceAtLeast(capacity, current.length * 2));
         Intrinsics.checkNotNullExpressionValue(current, "copyOf(...)");
         this.buffer = current;
      }

   }

   public final void append(char element) {
      // Kotlin default-argument bridge: grows the buffer for one more element
      PrimitiveArrayBuilder.ensureCapacity$default(this, 0, 1, null);
      char[] target = this.buffer;
      int position = this.size();
      // The count rises first, then the slot at the old length receives the char.
      this.length = position + 1;
      target[position] = element;
   }

   @Override
   public char[] toCharArray() {
      char[] copy = Arrays.copyOf(this.buffer, this.size());
      Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
      return copy;
   }
}
