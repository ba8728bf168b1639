/*
 * Loads typefaces from the app's assets and caches each one by its path, and loadTypeface gives
 * the same result as getTypeface.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces read from the app's assets, each path loaded once.
 */
object FontCache {

    @JvmField
    val instance: FontCache = this

    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(context: Context, path: String): Typeface? = synchronized(cache) {
        // A load that throws returns null and stores nothing, so the next call for that path tries
        // again.
        cache[path] ?: try {
            Typeface.createFromAsset(context.assets, path).also { cache[path] = it }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun loadTypeface(context: Context, path: String): Typeface? = getTypeface(context, path)
}
