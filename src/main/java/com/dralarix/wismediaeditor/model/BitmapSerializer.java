/*
 * Turns a Bitmap into a single string for kotlinx serialization and back: serialize compresses it
 * to PNG and Base64-encodes the bytes, and deserialize reverses both steps. The one shared
 * INSTANCE keeps no per-call state.
 */
package com.dralarix.wismediaeditor.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.gg;
import unnamed.gh3;

/**
 * Provides serialization and deserialization for the instances of the {@link Bitmap} class.
 */
public final class BitmapSerializer implements KSerializer<Bitmap> {
    public static final BitmapSerializer INSTANCE = new BitmapSerializer();
    private static final SerialDescriptor descriptor = gg.b("previewBitmap");

    private BitmapSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Bitmap deserialize(Decoder decoder) {
        gh3.s("decoder", decoder);
        String str = decoder.D();
        // An empty string counts as absent data and yields a null bitmap without reaching either
        // decoder.
        if (!(str.length() > 0)) {
            str = null;
        }
        if (str == null) {
            return null;
        }
        byte[] bArr = Base64.decode(str, 0);
        // BitmapFactory returns null when the bytes are not an image it can decode, while
        // malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
    }

    @Override
    public void serialize(Encoder encoder, Bitmap bitmap) {
        gh3.s("encoder", encoder);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 is ignored by this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bArr = stream.toByteArray();
            // Flag 0 is Base64.DEFAULT, which wraps long output into lines; decode with the same
            // flag accepts them.
            String base64String = Base64.encodeToString(bArr, 0);
            gh3.r("encodeToString(...)", base64String);
            encoder.r(base64String);
            return;
        }
        encoder.d();
    }
}
