/*
 * Room type converter pair that stores a Badges object as a JSON string through one shared Gson
 * instance and reads it back.
 */
package com.dralarix.database.model.user;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class BadgesTypeConverter {

    private final Gson gson = new Gson();

    @TypeConverter
    public final Badges toBadges(String json) {
        // A null or empty column maps to a null Badges without reaching Gson.
        if (json == null || json.length() == 0) return null;
        Type type = new TypeToken<Badges>() {}.getType();
        return gson.fromJson(json, type);
    }

    @TypeConverter
    public final String fromBadges(Badges list) {
        return gson.toJson(list);
    }
}
