/*
 * Collects booleans into a growable array that starts out holding every element of the array
 * passed in, then hands back a copy cut to the filled length.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BooleanArrayBuilder extends PrimitiveArrayBuilder {
   public boolean[] buffer;
   public int size;

   public BooleanArrayBuilder(boolean[] bufferWithData) {
      super();
      Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
      this.buffer = bufferWithData;
      this.size = bufferWithData.length;
      // Size already equals the array length, so this only grows the buffer when it is shorter
      // than 10, e.g. a 3-element array becomes 10 long.
      this.ensureCapacity(10);
   }

   @Override
   public void ensureCapacity(int requiredCapacity) {
      if (this.buffer.length < requiredCapacity) {
         // Grows to the larger of the request and double the current length, e.g. length 10 with
         // request 11 gives 20.
         boolean[] newBuffer = Arrays.copyOf(this.buffer, MathUtils.coerceAtLeast(requiredCapacity, this.buffer.length * 2));
         Intrinsics.checkNotNullExpressionValue(newBuffer, "copyOf(...)");
         this.buffer = newBuffer;
      }

   }

   @Override
   public int getSize() {
      return this.size;
   }

   public final void append(boolean value) {
      // ensureCapacity with its default required capacity
      PrimitiveArrayBuilder.ensureCapacity$default(this, 0, 1, (Object)null);
      boolean[] currentBuffer = this.buffer;
      int index = this.getSize();
      this.size = index + 1;
      currentBuffer[index] = value;
   }

   @Override
   public boolean[] toArray() {
      // Copies only the first size slots, so spare capacity never appears in the result.
      boolean[] result = Arrays.copyOf(this.buffer, this.getSize());
      Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
      return result;
   }
}
