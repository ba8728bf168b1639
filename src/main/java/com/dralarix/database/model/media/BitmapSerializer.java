/*
 * Writes an Android Bitmap for kotlinx.serialization as a Base64 string of its PNG bytes and
 * decodes such strings back into a Bitmap. Encoding writes null for a missing bitmap, while
 * decoding maps an empty string to null. The single shared instance and its string descriptor are
 * set up in the static initializer.
 */
package com.dralarix.database.model.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
public final class BitmapSerializer implements KSerializer<Bitmap> {

    public static final BitmapSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    private BitmapSerializer() {}

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(final Encoder encoder, final Bitmap value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        if (value != null) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the encoder ignores the quality value of 100.
            value.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // Base64.DEFAULT adds line breaks. deserialize decodes with the same flag, so those
            // breaks are accepted.
            final String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
            encoder.encodeString(encodeToString);
        } else {
            encoder.encodeNull();
        }
    }

    public Bitmap deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final String s = decoder.decodeString();
        // An empty string is read as no bitmap.
        if (!s.isEmpty()) {
            final byte[] decode = Base64.decode(s, Base64.DEFAULT);
            // BitmapFactory returns null instead of throwing when the bytes are not a decodable
            // image, so bad input can also produce a null result.
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } else {
            return null;
        }
    }

    static {
        INSTANCE = new BitmapSerializer();
        // The descriptor is named previewBitmap, and its STRING kind matches the Base64 text that
        // serialize writes.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("previewBitmap", PrimitiveKind.STRING.INSTANCE);
    }
}
