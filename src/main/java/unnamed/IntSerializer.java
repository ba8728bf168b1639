/*
 * Serializes Kotlin Int values with kotlinx.serialization, writing through encodeInt and reading
 * back through decodeInt, under a primitive int descriptor named kotlin.Int.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.PrimitiveKind;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class IntSerializer implements KSerializer {

    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final SerialDescriptor descriptor = new WA0("kotlin.Int", PrimitiveKind.IntKind.INSTANCE);

    public void serialize(Encoder encoder, int n) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeInt(n);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object object) {
        // The untyped overload casts to Number and takes intValue, so any other type throws
        // ClassCastException, and a Long or Double is narrowed to int.
        serialize(encoder, ((Number) object).intValue());
    }

    @Override
    public Integer deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeInt();
    }
}
