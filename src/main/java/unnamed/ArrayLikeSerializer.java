/*
 * Base for kotlinx.serialization serializers of collection values that are decoded element by
 * element into a mutable builder. merge starts from toBuilder of an existing value, or from
 * empty(), fills the builder from the decoder and returns toResult of it. deserialize is merge
 * with no prior value. Subclasses supply every builder operation as an abstract method.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Decoder;

public abstract class ArrayLikeSerializer implements KSerializer {
    public ArrayLikeSerializer(QB marker) {
        this();
    }

    public ArrayLikeSerializer() {
    }

    /**
     * Applies the default for checkIndex: when bit 8 of mask is set, the passed value is replaced
     * by true. A non-null marker throws instead.
     */
    public static void readElement$default(ArrayLikeSerializer serializer, kotlinx.serialization.encoding.c composite, int index, Object builder, boolean checkIndex, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readElement");
        }
        serializer.readElement(composite, index, builder, (mask & 8) != 0 ? true : checkIndex);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return merge(decoder, (Object) null);
    }

    public final Object merge(Decoder decoder, Object obj) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // A null obj or a null result from toBuilder both fall back to empty().
        Object builder = obj != null ? toBuilder(obj) : null;
        if (builder == null) {
            builder = empty();
        }
        // Elements already in the builder shift new indexes: with 3 existing elements, decoded
        // index 0 is stored at 3.
        int sizeOf = sizeOf(builder);
        kotlinx.serialization.encoding.c composite = decoder.c(getDescriptor());
        // When composite.z() is true, the size is read up front and all elements come in one
        // readAll call. Otherwise indexes come one at a time from composite.y until it returns -1.
        if (composite.z()) {
            readAll(composite, builder, sizeOf, readSize(composite, builder));
        } else {
            while (true) {
                int index = composite.y(getDescriptor());
                if (index == -1) {
                    break;
                }
                // Mask 8 forces checkIndex to true, overriding the false passed here.
                readElement$default(this, composite, sizeOf + index, builder, false, 8, (Object) null);
            }
        }
        // Called once, after the loop or readAll, with the same descriptor that was passed to
        // decoder.c.
        composite.b(getDescriptor());
        return toResult(builder);
    }

    public final int readSize(kotlinx.serialization.encoding.c composite, Object builder) {
        // Stores the decoded size in the builder through setSize before returning it for readAll.
        int size = composite.q(getDescriptor());
        setSize(builder, size);
        return size;
    }

    public abstract Object empty();

    public abstract int sizeOf(Object builder);

    public abstract Iterator elementIterator(Object obj);

    public abstract void readAll(kotlinx.serialization.encoding.c composite, Object builder, int startIndex, int size);

    public abstract void readElement(kotlinx.serialization.encoding.c composite, int index, Object builder, boolean checkIndex);

    public abstract int collectionSize(Object obj);

    public abstract void setSize(Object builder, int size);

    public abstract Object toBuilder(Object obj);

    public abstract Object toResult(Object builder);
}
