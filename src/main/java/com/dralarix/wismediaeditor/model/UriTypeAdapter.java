/*
 * Gson adapter that writes a Uri as a JSON string and reads it back with Uri.parse. One stateless
 * INSTANCE is shared by every gson built in these model classes. Errors from the reader and writer
 * pass through sneakyThrow, so the overrides need no throws clause.
 */
package com.dralarix.wismediaeditor.model;

import android.net.Uri;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.TypeAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes a {@link Uri} as its string form.
 */
public final class UriTypeAdapter extends TypeAdapter<Object> {
    public static final UriTypeAdapter INSTANCE = new UriTypeAdapter();

    private UriTypeAdapter() {
        super();
    }

    @Override
    public void write(JsonWriter out, Object value) {
        write(out, (Uri) value);
    }

    @Override
    public Uri read(JsonReader in) {
        try {
            Intrinsics.checkNotNullParameter(in, "in");
            return Uri.parse(in.nextString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void write(JsonWriter out, Uri value) {
        try {
            Intrinsics.checkNotNullParameter(out, "out");
            // A null Uri becomes JSON null, because JsonWriter.value with a null String emits
            // null.
            out.value(value != null ? value.toString() : null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
