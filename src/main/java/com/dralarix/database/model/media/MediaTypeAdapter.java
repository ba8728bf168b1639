/*
 * Adapts the Media hierarchy for Gson. Serializing writes a concrete Image, Video or Audio object
 * and adds a type property, while deserializing picks the concrete class from the part of the
 * mimeType property before the slash. Both directions hand the field mapping to an inner Gson that
 * has only the Uri adapter registered.
 */
package com.dralarix.database.model.media;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaTypeAdapter implements JsonDeserializer<Media>, JsonSerializer<Media> {

    /**
     * Inner Gson carrying its own Uri adapter, so Uri fields inside media objects are written and
     * read as plain strings.
     */
    private final Gson gson;

    public MediaTypeAdapter() {
        this.gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriJsonAdapter()).create();
    }

    @Override
    public JsonElement serialize(final Media src, final Type typeOfSrc, final JsonSerializationContext context) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        Intrinsics.checkNotNullParameter(context, "context");
        // The inner Gson reflects over the runtime class of src, so the fields of the concrete
        // subclass are included in the tree.
        final JsonObject jsonObject = this.gson.toJsonTree(src).getAsJsonObject();
        String type;
        if (src instanceof Media.Image) {
            type = "image";
        } else if (src instanceof Media.Video) {
            type = "video";
        } else {
            if (!(src instanceof Media.Audio)) {
                // Any Media outside the three known subclasses is refused.
                throw new IllegalArgumentException("Unknown Media type");
            }
            type = "audio";
        }
        // Only serialize writes the type property; deserialize ignores it and reads mimeType
        // instead.
        jsonObject.addProperty("type", type);
        Intrinsics.checkNotNull(jsonObject);
        return jsonObject;
    }

    @Override
    public Media deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        final JsonObject asJsonObject = json.getAsJsonObject();
        final JsonElement value = asJsonObject.get("mimeType");
        Object fromJson;

        // When mimeType is absent, get returns null and this call throws a NullPointerException.
        final String mimeType = value.getAsString();
        Intrinsics.checkNotNull(mimeType);
        // The part of the mime type before "/" selects the concrete media class.
        final String mediaType = StringsKt.substringBefore(mimeType, "/", mimeType);
        Intrinsics.checkNotNull(mediaType);
        // For example, video/mp4 gives video and selects Media.Video; a string with no slash is
        // used whole, so image on its own also selects Media.Image.
        switch (mediaType) {
            case "image": {
                fromJson = this.gson.fromJson(asJsonObject, Media.Image.class);
                break;
            }
            case "video": {
                fromJson = this.gson.fromJson(asJsonObject, Media.Video.class);
                break;
            }
            case "audio": {
                fromJson = this.gson.fromJson(asJsonObject, Media.Audio.class);
                break;
            }
            // Any other prefix, such as text, raises JsonParseException, which Gson passes on to
            // the caller.
            default: throw new JsonParseException("Unknown media type: " + mediaType);
        }
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (Media) fromJson;
    }
}
