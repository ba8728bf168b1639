/*
 * Stores a list of FileToUpload as JSON and reads it back through one shared Gson that has custom
 * handling for Uri and Media values.
 */
package com.dralarix.database.model.file;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dralarix.database.model.media.Media;
import com.dralarix.database.model.media.MediaTypeAdapter;
import com.dralarix.database.model.media.UriJsonAdapter;

import java.lang.reflect.Type;
import java.util.List;

public final class FileToUploadListConverter {

    /**
     * These adapters take over from Gson's reflection for any Uri or Media value reached inside
     * the list, so a Uri is written as a string and a Media as an object with a type property.
     */
    private final Gson gson = new GsonBuilder()
        .registerTypeAdapter(Uri.class, new UriJsonAdapter())
        .registerTypeAdapter(Media.class, new MediaTypeAdapter())
        .create();

    public final String fromFileToUploadList(final List<FileToUpload> list) {
        return list == null ? null : gson.toJson(list);
    }

    public final List<FileToUpload> toFileToUploadList(final String json) {
        if (json == null)
            return null;
        final Type type = new TypeToken<List<? extends FileToUpload>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
