package com.dralarix.database.model.category;

import java.util.List;

import unnamed.Intrinsics;
import unnamed.JsonFormat;
import unnamed.ListSerializer;

/**
 * Turns a CategoryChild list into one JSON string and back. Both directions use the same list
 * serializer, so anything written here reads back with the same element layout.
 */
public final class CategoryChildListConverter {
    public final String fromCategoryChildList(List<CategoryChild> categoryChildList) {
        Intrinsics.checkNotNullParameter(categoryChildList, "categoryChildList");
        JsonFormat.Default json = JsonFormat.DEFAULT;
        // Result unused; left over from the inlined encode call.
        json.getSerializersModule();
        return json.encodeToString(new ListSerializer(CategoryChild.Companion.serializer()), categoryChildList);
    }

    public final List<CategoryChild> toCategoryChildList(String categoryChildListString) {
        // A null string throws here before any parsing; an empty JSON array gives an empty list.
        Intrinsics.checkNotNullParameter(categoryChildListString, "categoryChildListString");
        JsonFormat json = JsonFormat.DEFAULT;
        // Result unused; left over from the inlined decode call.
        json.getSerializersModule();
        return (List) json.decodeFromString(new ListSerializer(CategoryChild.Companion.serializer()), categoryChildListString);
    }
}
