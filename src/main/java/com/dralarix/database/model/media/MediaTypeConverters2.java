/*
 * Converts an ArrayList of Media to JSON and back, using the same Media and Uri adapters as the
 * single-value converter so that elements decode to their concrete subtype.
 */
package com.dralarix.database.model.media;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
public final class MediaTypeConverters2 {

    private final Gson gson;

    public MediaTypeConverters2() {
        final Gson create = new GsonBuilder()
            .registerTypeAdapter(Media.class, new MediaTypeAdapter())
            .registerTypeAdapter(Uri.class, new UriJsonAdapter())
            .create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.gson = create;
    }

    public final String mediaListToString(final ArrayList<Media> list) {
        return gson.toJson(list);
    }

    public final ArrayList<Media> stringToMediaList(final String value) {
        if (value == null)
            return null;

        final List<Media> asList;
        // Reading the text as Media[] gives Gson the element type directly, so each element passes
        // through MediaTypeAdapter; the JSON text null yields a null array.
        final Media[] array = gson.fromJson(value, Media[].class);
        if (array != null) {
            asList = ArraysKt.asList(array);
        } else {
            asList = CollectionsKt.emptyList();
        }
        // Copying into a new ArrayList gives the caller a mutable list, and a null array becomes
        // an empty one instead of null.
        return new ArrayList<Media>(asList);
    }
}
