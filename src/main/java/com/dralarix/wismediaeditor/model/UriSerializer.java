/*
 * Maps a Uri to its toString form and back with Uri.parse for kotlinx serialization, under a
 * descriptor named "Uri". The single INSTANCE keeps no state between calls.
 */
package com.dralarix.wismediaeditor.model;

import android.net.Uri;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.gg;
import unnamed.gh3;

public final class UriSerializer implements KSerializer<Uri> {
    public static final UriSerializer INSTANCE = new UriSerializer();
    private static final SerialDescriptor descriptor = gg.b("Uri");

    private UriSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Uri deserialize(Decoder decoder) {
        gh3.s("decoder", decoder);
        // Uri.parse does not validate its input, so any string read here becomes a Uri, and
        // writing it back reproduces the same text.
        Uri parse = Uri.parse(decoder.D());
        gh3.r("parse(...)", parse);
        return parse;
    }

    @Override
    public void serialize(Encoder encoder, Uri uri) {
        gh3.s("encoder", encoder);
        gh3.s("value", uri);
        String uri2 = uri.toString();
        gh3.r("toString(...)", uri2);
        encoder.r(uri2);
    }
}
