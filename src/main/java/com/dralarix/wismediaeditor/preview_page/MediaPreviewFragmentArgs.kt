/*
 * Reads the media preview screen's one required argument, an array of Media, out of a Bundle
 * through fromBundle.
 */
package com.dralarix.wismediaeditor.preview_page

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dralarix.database.model.media.Media

data class MediaPreviewFragmentArgs(
    val mediaList: Array<Media>,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaPreviewFragmentArgs {
            // Setting the class loader first lets the Bundle unpack Media parcelables using this
            // app's classes.
            bundle.classLoader = MediaPreviewFragmentArgs::class.java.classLoader
            val __mediaList : Array<Media>?
            if (bundle.containsKey("mediaList")) {
                val array = bundle.getParcelableArray("mediaList")
                // Each element is cast to Media, so an element of another type throws
                // ClassCastException; a missing key and a null array both throw
                // IllegalArgumentException.
                __mediaList = array?.map { it as Media }?.toTypedArray()
                if (__mediaList == null) {
                    throw IllegalArgumentException("Argument \"mediaList\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mediaList\" is missing and does not have an android:defaultValue")
            }
            return MediaPreviewFragmentArgs(__mediaList)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPreviewFragmentArgs) return false
        // Arrays otherwise compare by identity, so equality and hashing go by content to keep two
        // args with equal elements equal.
        if (!mediaList.contentEquals(other.mediaList)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mediaList.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "MediaPreviewFragmentArgs(mediaList=${mediaList.contentToString()})"
    }
}
