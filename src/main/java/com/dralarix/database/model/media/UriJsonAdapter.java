/*
 * Lets Gson store an Android Uri as a plain JSON string and read it back, mapping empty or
 * non-text values to Uri.EMPTY instead of failing.
 */
package com.dralarix.database.model.media;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
public final class UriJsonAdapter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
    @Override
    public JsonElement serialize(final Uri src, final Type typeOfSrc, final JsonSerializationContext context) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        Intrinsics.checkNotNullParameter(context, "context");
        // The string form is the full URI text, which Uri.parse accepts when the value is read
        // back.
        return new JsonPrimitive(src.toString());
    }

    @Override
    public Uri deserialize(final JsonElement src, final Type srcType, final JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(srcType, "srcType");
        Intrinsics.checkNotNullParameter(context, "context");
        Uri uri;
        try {
            final String asString = src.getAsString();
            if (asString != null && asString.length() != 0) {
                uri = Uri.parse(asString);
            } else {
                uri = Uri.EMPTY;
            }
            Intrinsics.checkNotNull(uri);
        } catch (final UnsupportedOperationException ex) {
            uri = Uri.EMPTY;
            Intrinsics.checkNotNull(uri);
        }
        return uri;
    }
}
