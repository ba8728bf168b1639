/*
 * Growable byte buffer. Its contents are the first size bytes of data. It starts with every byte
 * of the given array counted as content, appends one byte at a time and exposes a right-sized copy
 * as its snapshot. Capacity is ensured before each write.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class GrowableByteArray extends PrimitiveArrayBuilder {
   public   byte[] data;
   public  int size;

    @Override
    public  int size() {
      return size;
   }

    public GrowableByteArray(byte[] bufferWithData, DefaultConstructorMarker defaultConstructorMarker) {
      this(bufferWithData);
   }

   @Override
   public Object snapshot() {
      return ByteArrayUtils.toSnapshot(trimmedCopy());
   }

   public final void writeByte( byte b) {
      PrimitiveArrayBuilder.ensureCapacityDefault(this, 0, 1, null);
      byte[] data = this.data;
      int pos = size();
      // The size is advanced before the store, so the byte lands at the old size.
      size = pos + 1;
      ByteArrayUtils.setByte(data, pos, b);
   }

   public byte[] trimmedCopy() {
      // Copies only the used prefix, so the spare capacity from growth is dropped.
      byte[] copyOf = Arrays.copyOf(this.data, size());
      Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
      return ByteArrayUtils.wrap(copyOf);
   }

   public GrowableByteArray(byte[] bufferWithData) {
      super();
      Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
      data = bufferWithData;
      size = ByteArrayUtils.length(bufferWithData);
      // A 4-byte buffer starts with a size of 4. Because 4 is less than 10, it grows to max(10,
      // 8), which is 10.
      ensureCapacity(10);
   }

    // Grows to the larger of the requested capacity and twice the current length.
    @Override
   public void ensureCapacity(int minCapacity) {
      if (ByteArrayUtils.length(this.data) < minCapacity) {
         // For example, a length of 10 with a request for 11 grows to max(11, 20), which is 20.
         // Doubling keeps repeated single-byte writes from copying on every call.
         final byte[] copyOf = Arrays.copyOf(this.data, MathUtils.max(minCapacity, ByteArrayUtils.length(this.data) * 2));
         Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
         this.data = ByteArrayUtils.wrap(copyOf);
      }
   }
}
