package com.dralarix.android.data;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Paging info; NextPage is "" when there is no next page ("next" absent or null), which the lists
 * test with isEmpty.
 */
public class Meta {
    @SerializedName("total_count")
    public long TotalCount;
    @SerializedName("limit")
    public int PerPage;
    @SerializedName("next")
    @JsonAdapter(value = NextPageAdapter.class, nullSafe = false)
    public String NextPage = "";
    @SerializedName("native_hashcode")
    public String NatvieHashCode;

    static class NextPageAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            return in.nextString();
        }
    }
}
