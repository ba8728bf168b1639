/*
 * Serializes an Android Uri for kotlinx.serialization as its string text and parses it back with
 * Uri.parse, reporting a string descriptor named coverUri. The shared instance and the descriptor
 * are both created in the static initializer.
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
public final class UriSerializer2 implements KSerializer<Uri> {

    /**
     * The only instance, since the constructor is private.
     */
    public static final UriSerializer2 INSTANCE;

    private static final SerialDescriptor descriptor;

    private UriSerializer2() {}

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(final Encoder encoder, final Uri value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // A null value is refused, so this serializer never writes a JSON null.
        Intrinsics.checkNotNullParameter(value, "value");
        final String string = value.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        encoder.encodeString(string);
    }

    public Uri deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Uri.parse accepts any string without checking it, so decoding never fails on malformed
        // URI text.
        final Uri parse = Uri.parse(decoder.decodeString());
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        return parse;
    }

    static {
        INSTANCE = new UriSerializer2();
        // The descriptor name coverUri is what enclosing descriptors record for this field, and
        // its STRING kind matches the text written by serialize.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("coverUri", PrimitiveKind.STRING.INSTANCE);
    }
}
