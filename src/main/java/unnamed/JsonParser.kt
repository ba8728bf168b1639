package unnamed

import com.google.gson.Gson

/** Reads the JSON a screen was handed (a serialized post, ...) into its model. */
class JsonParser {
    fun <T> fromJson(json: String?, type: Class<T>): T = Gson().fromJson(json, type)

    fun toJson(value: Any?): String = Gson().toJson(value)
}
