/*
 * Looks up a serializer through a SerializerContext and turns a failed lookup into an exception
 * instead of returning null. The decode helper asks findDeserializer for the given key, and the
 * encode helper asks findSerializer for the given value. When the lookup returns null, each helper
 * calls a SerializationExceptions2 thrower with the base class. The KotlinNothingValueException
 * after that call is reached only if the thrower returns.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import kotlin.KotlinNothingValueException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class SerializationHelpers {
    public static final DeserializedValue decodeNonNullSerializer(SerializerContext serializer, CompositeDecoder decoder, String jsonKey) {
        Intrinsics.checkNotNull(serializer, "<this>");
        Intrinsics.checkNotNull(decoder, "decoder");
        DeserializedValue serializedNullable = serializer.findDeserializer(decoder, jsonKey);
        if (serializedNullable == null) {
            SerializationExceptions2.throwUnknownSerialName(jsonKey, serializer.getBaseClass());
            throw new KotlinNothingValueException();
        }
        return serializedNullable;
    }

    public static final SerializedValue encodeNonNullSerializer(SerializerContext serializer, Encoder encoder, Object value) {
        Intrinsics.checkNotNull(serializer, "<this>");
        Intrinsics.checkNotNull(encoder, "encoder");
        Intrinsics.checkNotNull(value, "value");
        SerializedValue serializedNullable = serializer.findSerializer(encoder, value);
        if (serializedNullable == null) {
            // The class reported here is the value's runtime class, obtained through
            // Reflection.getKotlinClass.
            SerializationExceptions2.throwUnregisteredClass(Reflection.getKotlinClass(value.getClass()), serializer.getBaseClass());
            throw new KotlinNothingValueException();
        }
        return serializedNullable;
    }

}
