/*
 * Builds a StoryEditArgs from a Bundle. Both the "mediaList" parcelable array and the
 * "color_background" flag must be present, and IllegalArgumentException is thrown when either key
 * is absent or the list is null.
 */
package unnamed

import android.os.Bundle
import com.dralarix.database.model.media.Media

abstract class MediaArgsParser {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryEditArgs {
            // The class loader is set before any read so the parcelable entries can be
            // unmarshalled as Media.
            bundle.classLoader = StoryEditArgs::class.java.classLoader
            val __mediaList : Array<Media>

            if (bundle.containsKey("mediaList")) {
            } else {
                throw IllegalArgumentException("Required argument \"mediaList\" is missing and does not have an android:defaultValue")
            }

            val __mediaList__array = bundle.getParcelableArray("mediaList")

            if (__mediaList__array != null) {
                // Copies element by element into a typed array; an element that is not a Media
                // throws ClassCastException here instead of IllegalArgumentException.
                __mediaList = Array(__mediaList__array.size) {
                    __mediaList__array[it] as Media
                }
            } else {
                throw IllegalArgumentException("Argument \"mediaList\" is marked as non-null but was passed a null value.")
            }

            if (bundle.containsKey("color_background")) {
            } else {
                throw IllegalArgumentException("Required argument \"color_background\" is missing and does not have an android:defaultValue")
            }

            val __isColorBackground : Boolean
            // The key was checked above, so the false default of getBoolean never stands in for a
            // missing value.
            val __isColorBackground__value = bundle.getBoolean("color_background")

            __isColorBackground =__isColorBackground__value

            return StoryEditArgs(
                __mediaList,
                __isColorBackground
            )
        }
    }
}
