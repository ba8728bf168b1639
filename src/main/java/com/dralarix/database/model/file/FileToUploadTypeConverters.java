package com.dralarix.database.model.file;

import unnamed.Intrinsics;
import unnamed.JsonFormat;
import unnamed.SerializerExtensionsKt;

public final class FileToUploadTypeConverters {

    /**
     * fileToUpload has no null check and goes straight to the serializer; only the reverse method
     * checks its input.
     */
    public final String fileToUploadToString(final FileToUpload fileToUpload) {
        final JsonFormat.Default json = JsonFormat.DEFAULT;
        // Result unused; left over from the inlined encode call.
        json.getSerializersModule();
        return json.encodeToString(SerializerExtensionsKt.nullableOrSelf(FileToUpload.Companion.serializer()), fileToUpload);
    }

    public final FileToUpload stringToFileToUpload(final String value) {
        // A null string throws here before decoding.
        Intrinsics.checkNotNullParameter(value, "value");
        final JsonFormat json = JsonFormat.DEFAULT;
        // Result unused; left over from the inlined decode call.
        json.getSerializersModule();
        return (FileToUpload) json.decodeFromString(SerializerExtensionsKt.nullableOrSelf(FileToUpload.Companion.serializer()), value);
    }

}
