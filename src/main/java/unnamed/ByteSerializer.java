/*
 * Serializes and deserializes single bytes through a kotlinx.serialization encoder and decoder,
 * using one shared INSTANCE and a primitive descriptor named kotlin.Byte. serialize narrows the
 * value to a byte and hands it to encodeByte. deserialize boxes the byte that the decoder returns.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.PrimitiveKind;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ByteSerializer implements KSerializer{
    public static final ByteSerializer INSTANCE;

    @Override
    public Byte deserialize(Decoder decoder) {
        // Throws immediately on a null decoder, before any read.
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return Byte.valueOf(decoder.decodeByte());
    }

    public void encodeByte(Encoder encoder, byte value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeByte(value);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Any Number is narrowed with byteValue, so 300 becomes 44 and 128 becomes -128. A value
        // that is not a Number throws ClassCastException.
        encodeByte(encoder, ((Number) value).byteValue());

    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    static {
        ByteSerializer serializer = new ByteSerializer();
        INSTANCE = serializer;
    }

    public static final SerialDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Byte", PrimitiveKind.ByteKind.INSTANCE);
}
