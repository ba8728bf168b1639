/*
 * Lets kotlinx.serialization write an Android Uri as its text and read it back through Uri.parse.
 * One shared instance and one string descriptor are built in the static initializer, and both
 * methods go through that descriptor's STRING kind.
 */
package com.dralarix.database.model.media;

import android.net.Uri;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
public final class UriSerializer implements KSerializer<Uri> {

    /**
     * Sole instance of this serializer; the private constructor stops any other from being
     * created.
     */
    public static final UriSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    private UriSerializer() {}

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(final Encoder encoder, final Uri value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Null is refused before encoding, so no JSON null is ever written by this serializer.
        Intrinsics.checkNotNullParameter(value, "value");
        final String string = value.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        encoder.encodeString(string);
    }

    public Uri deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Uri.parse performs no validation, so every decoded string becomes a Uri object;
        // malformed text is not reported as an error here.
        final Uri parse = Uri.parse(decoder.decodeString());
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        return parse;
    }

    static {
        INSTANCE = new UriSerializer();
        // Primitive descriptor named "Uri" of kind PrimitiveKind.STRING. Enclosing descriptors
        // record this name for the field.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("Uri", PrimitiveKind.STRING.INSTANCE);
    }
}
