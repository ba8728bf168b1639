/*
 * Growable buffer of longs that serves as a primitive-array builder. The constructor adopts the
 * given array as existing content, add appends at position, and toLongArray or build copy out only
 * the filled prefix. position counts the filled slots and is also the index of the next write,
 * while the buffer itself may be longer.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class LongList extends PrimitiveArrayBuilder {

    public long[] buffer;

    public int position;

    public LongList(long[] bufferWithData, DefaultConstructorMarker defaultConstructorMarker) {
        this(bufferWithData);
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public Object build() {
        return ULongArrayCollection.of(toLongArray());
    }

    @Override
    public void ensureCapacity(int i) {
        if (ULongArrayCollection.getSizeImpl(this.buffer) < i) {
            long[] data = this.buffer;
            // Grows to the larger of the request and twice the current size: with 10 slots and a
            // request for 11, the new buffer has 20.
            long[] copyOf = Arrays.copyOf(data, MathUtils.coerceAtLeast(i, ULongArrayCollection.getSizeImpl(data) * 2));
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.buffer = ULongArrayCollection.checkStorage(copyOf);
        }
    }

    public final void add(long value) {
        PrimitiveArrayBuilder.ensureCapacity$default(this, 0, 1, null);
        long[] data = this.buffer;
        int i = getPosition();
        this.position = i + 1;
        ULongArrayCollection.setImpl(data, i, value);
    }

    public long[] toLongArray() {
        long[] copyOf = Arrays.copyOf(this.buffer, getPosition());
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return ULongArrayCollection.checkStorage(copyOf);
    }

    public LongList(long[] bufferWithData) {
        super();
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        // Every element of the supplied array counts as data, so the first add writes after them.
        // Capacity is then raised to at least 10.
        this.position = ULongArrayCollection.getSizeImpl(bufferWithData);
        ensureCapacity(10);
    }
}
