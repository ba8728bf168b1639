/*
 * Accumulates shorts in a growable buffer and hands back copies trimmed to the filled length. The
 * constructor counts the whole given array as already filled and grows capacity to at least 10.
 * add appends after the count, and build and toShortArray copy only the filled prefix.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
    public short[] data;
    public int size;

    public ShortArrayBuilder(short[] bufferWithData) {
        super();
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.data = bufferWithData;
        this.size = UShorts.size(bufferWithData);
        this.ensureCapacity(10);
    }

    @Override
    public Object build() {
        return UShorts.box(this.toShortArray());
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        if (UShorts.size(this.data) < requiredCapacity) {
            short[] current = this.data;
            // New length is the larger of the request and double the current length: a 3-element
            // buffer asked for 10 becomes 10, a 10-element one asked for 11 becomes 20.
            short[] copy = Arrays.copyOf(current, MathUtils.coerceAtLeast(requiredCapacity, UShorts.size(current) * 2));
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
            this.data = UShorts.wrap(copy);
        }
    }

    @Override
    public int getPosition() {
        return this.size;
    }

    public final void add(short element) {
        PrimitiveArrayBuilder.ensureCapacity$default(this, 0, 1, null);
        short[] buffer = this.data;
        int position = this.getPosition();
        // The count advances before the store, so the element lands at the old count: from [1, 2,
        // 3], add(4) writes index 3 and toShortArray returns [1, 2, 3, 4].
        this.size = position + 1;
        UShorts.set(buffer, position, element);
    }

    public short[] toShortArray() {
        short[] copy = Arrays.copyOf(this.data, this.getPosition());
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
        return UShorts.wrap(copy);
    }

   public ShortArrayBuilder(short[] bufferWithData, DefaultConstructorMarker marker) {
      this(bufferWithData);
   }
}
