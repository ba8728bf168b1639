/*
 * List counterpart of MediaTypeConverters, built the same way with MediaTypeAdapter registered for
 * Media and UriTypeAdapter for Uri, in one gson created in the constructor.
 */
package com.dralarix.wismediaeditor.model;

import android.net.Uri;

import java.util.List;

import unnamed.eg2;
import unnamed.fg2;
import unnamed.vd;

/**
 * Converts lists of {@link Media} to and from JSON strings.
 */
public final class MediaTypeConverters2 {
    private final eg2 gson;

    public MediaTypeConverters2() {
        fg2 gsonBuilder = new fg2();
        gsonBuilder.b(new MediaTypeAdapter(), Media.class);
        gsonBuilder.b(UriTypeAdapter.INSTANCE, Uri.class);
        gson = gsonBuilder.a();
    }

    public final String mediaListToString(List<? extends Media> value) {
        return gson.i(value);
    }

    public final List<Media> stringToMediaList(String value) {
        // A null string maps to null rather than an empty list, and a null parse result below does
        // the same.
        if (value == null) return null;
        Media[] mediaArray = (Media[]) gson.d(Media[].class, value);
        return mediaArray != null ? vd.b1(mediaArray) : null;
    }

}
