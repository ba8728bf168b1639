/*
 * Turns a list of Post into a JSON string and back with a new Gson per call, returning null for
 * null input in either direction.
 */
package com.dralarix.database.model.collection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralarix.database.model.post.Post;

import java.lang.reflect.Type;
import java.util.List;

public final class PostListConverter {
    public final List<Post> fromString(final String json) {
        if (json == null)
            return null;
        // The anonymous TypeToken subclass keeps the generic list type, so Gson knows to build
        // Post elements.
        final Type type = new TypeToken<List<? extends Post>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public final String toString(final List<Post> list) {
        if (list == null)
            return null;
        return new Gson().toJson(list);
    }
}
