/*
 * Encodes a single FileToUpload to JSON and decodes it with kotlinx.serialization, wrapping the
 * serializer as nullable so a null value is written and read as the JSON literal null.
 */
package com.dralarix.database.model.file;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
public final class FileToUploadTypeConverters {

    public final String fileToUploadToString(final FileToUpload fileToUpload) {
        final Json.Default json = Json.Default;
        return json.encodeToString(BuiltinSerializersKt.getNullable(FileToUpload.Companion.serializer()), fileToUpload);
    }

    public final FileToUpload stringToFileToUpload(final String value) {
        // The input string itself must not be null, but the text null decodes to a null
        // FileToUpload.
        Intrinsics.checkNotNullParameter(value, "value");
        final Json json = Json.Default;
        return json.decodeFromString(BuiltinSerializersKt.getNullable(FileToUpload.Companion.serializer()), value);
    }

}
