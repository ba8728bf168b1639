/*
 * Room converter pair that maps a String field to and from its JSON string form with a shared Gson
 * instance, so the column holds a quoted JSON string literal and reading parses it back.
 */
package com.dralarix.database.model.user;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserRelatedTypeConverter {

    private final Gson gson = new Gson();

    @TypeConverter
    @NotNull
    public final String toUserRelated(@NotNull String userRelatedString) {
        Intrinsics.checkNotNullParameter(userRelatedString, "userRelatedString");
        Type type = new TypeToken<String>() {}.getType();
        Object fromJson = gson.fromJson(userRelatedString, type);
        // A column holding the JSON literal null makes Gson return null, which this check turns
        // into an exception instead of a null String.
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (String) fromJson;
    }

    @TypeConverter
    @NotNull
    public final String fromUserRelated(@NotNull String posts) {
        Intrinsics.checkNotNullParameter(posts, "posts");
        // Example: the text abc is stored as "abc", with the quotes included, and any quote inside
        // the text is escaped.
        String json = gson.toJson(posts);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }
}
