/*
 * Converts a User to a JSON string and back with a new Gson per call, mapping null to null both
 * ways.
 */
package com.dralarix.database.model.collection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralarix.database.model.user.User;

import java.lang.reflect.Type;

public final class UserTypeConverter {
    public final User fromString(final String json) {
        if (json == null)
            return null;
        final Type type = new TypeToken<User>() {
        }.getType();
        // The JSON text null also decodes to a null User.
        return new Gson().fromJson(json, type);
    }

    public final String toString(final User user) {
        if (user == null)
            return null;
        return new Gson().toJson(user);
    }
}
