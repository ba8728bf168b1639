/*
 * Copies a map into a Bundle according to each value's type. Int widens to Long, Float widens to
 * Double and Boolean is stored as its string, while values of any other type are skipped.
 */
package unnamed

import android.os.Bundle

fun Map<String, Any>.toBundle(): Bundle {
    return Bundle().apply {
        this@toBundle.entries.forEach {
            val value = it.value
            when (value) {
                is Long -> this.putLong(it.key, value)
                is Int -> this.putLong(it.key, value.toLong())
                is String -> this.putString(it.key, value)
                is Double -> this.putDouble(it.key, value)
                is Float -> this.putDouble(it.key, value.toDouble())
                is Boolean -> this.putString(it.key, value.toString())
            }
        }
    }
}
