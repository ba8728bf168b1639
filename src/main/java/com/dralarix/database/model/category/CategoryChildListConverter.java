/*
 * Converts a list of CategoryChild values to a JSON string and back with kotlinx.serialization's
 * default Json instance, building a list serializer from the element serializer in each direction.
 */
package com.dralarix.database.model.category;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.internal.ArrayListSerializer;
public final class CategoryChildListConverter {
    public final String fromCategoryChildList(List<CategoryChild> categoryChildList) {
        // A null list is rejected with an exception here rather than being encoded as the JSON
        // literal null.
        Intrinsics.checkNotNullParameter(categoryChildList, "categoryChildList");
        Json.Default json = Json.Default;
        return json.encodeToString(new ArrayListSerializer(CategoryChild.Companion.serializer()), categoryChildList);
    }

    public final List<CategoryChild> toCategoryChildList(String categoryChildListString) {
        Intrinsics.checkNotNullParameter(categoryChildListString, "categoryChildListString");
        Json json = Json.Default;
        return (List) json.decodeFromString(new ArrayListSerializer(CategoryChild.Companion.serializer()), categoryChildListString);
    }
}
