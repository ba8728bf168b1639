/*
 * Gson deserializer that turns one JSON object into a Trend holding a display name plus optional
 * document and like counts. Input that is not a JSON object makes getAsJsonObject throw.
 */
package com.dralarix.wismediaeditor.data.model.hashtag;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class TrendAdapter implements JsonDeserializer<Trend> {
    @Override
    public Trend deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        JsonObject asJsonObject = json.getAsJsonObject();
        JsonElement jsonElement = asJsonObject.get("name");
        String name;
        // Falls back to "key" when "name" is absent or JSON null, then to an empty string, so the
        // name is never null.
        if (jsonElement == null || jsonElement.isJsonNull() || (name = jsonElement.getAsString()) == null) {
            JsonElement jsonElement2 = asJsonObject.get("key");
            name = jsonElement2 != null && !jsonElement2.isJsonNull() ? jsonElement2.getAsString() : null;
            if (name == null) {
                name = "";
            }
        }
        JsonElement jsonElement3 = asJsonObject.get("doc_count");
        // A count is null only when its key is absent; for example {"key":"travel","doc_count":12}
        // gives Trend("travel", 12, null).
        Integer docCount = jsonElement3 != null ? Integer.valueOf(jsonElement3.getAsInt()) : null;
        JsonElement jsonElement4 = asJsonObject.get("like_count");
        return new Trend(name, docCount, jsonElement4 != null ? Integer.valueOf(jsonElement4.getAsInt()) : null);
    }
}
