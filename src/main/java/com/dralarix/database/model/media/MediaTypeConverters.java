/*
 * Converts one Media value to JSON and back through a Gson that sends Media through
 * MediaTypeAdapter and Uri through UriJsonAdapter.
 */
package com.dralarix.database.model.media;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;
public final class MediaTypeConverters {

    private final Gson gson;

    public MediaTypeConverters() {
        final Gson create = new GsonBuilder()
            .registerTypeAdapter(Media.class, new MediaTypeAdapter())
            .registerTypeAdapter(Uri.class, new UriJsonAdapter())
            .create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.gson = create;
    }

    public final String mediaToString(final Media media) {
        return gson.toJson(media);
    }

    public final Media stringToMedia(final String value) {
        // Reading as Media.class lets the adapter choose Image, Video or Audio from the stored
        // mimeType.
        return gson.fromJson(value, Media.class);
    }
}
