/*
 * Shares one static Gson across all instances; getGson returns null until setGson is called.
 */
package unnamed;

import com.google.gson.Gson;

public final class GsonHolder {
    public static Gson gson;
    public static final GsonHolder INSTANCE = new GsonHolder();

    public final Gson getGson() {
        return gson;
    }

    public final void setGson(Gson gson) {
        GsonHolder.gson = gson;
    }
}
