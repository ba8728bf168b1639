/*
 * Holds one gson, built once in the constructor, that routes Media through MediaTypeAdapter and
 * Uri through UriTypeAdapter. Both mediaToString and stringToMedia share it, so the same adapter
 * rules apply in both directions.
 */
package com.dralarix.wismediaeditor.model;

import android.net.Uri;

import unnamed.eg2;
import unnamed.fg2;

/**
 * Converts instances of {@link Media} to and from JSON strings.
 */
public final class MediaTypeConverters {
    private final eg2 gson;

    public MediaTypeConverters() {
        fg2 gsonBuilder = new fg2();
        gsonBuilder.b(new MediaTypeAdapter(), Media.class);
        gsonBuilder.b(UriTypeAdapter.INSTANCE, Uri.class);
        gson = gsonBuilder.a();
    }

    public final String mediaToString(Media value) {
        return gson.i(value);
    }

    public final Media stringToMedia(String value) {
        return (Media) gson.d(Media.class, value);
    }
}
