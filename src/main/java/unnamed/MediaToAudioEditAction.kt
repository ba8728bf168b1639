/*
 * Describes a navigation from the media list to audio editing that carries one Media under the
 * "media" argument key. Actions are compared and hashed by that Media alone.
 */
package unnamed

import android.os.Bundle
import com.dralarix.android.R
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dralarix.database.model.media.Media
import java.io.Serializable

class MediaToAudioEditAction(
    private val media: Media
) : NavDirections {

    override fun getActionId() = R.id.actionMediaListFragmentToAudioEditFragment
    override fun getArguments(): Bundle = Bundle().apply {
            // The argument type is chosen at run time from the Media class: Parcelable is tried
            // first, then Serializable. A Media that is neither makes getArguments throw.
            if (Parcelable::class.java.isAssignableFrom(Media::class.java))
                putParcelable("media", media as Parcelable)
            else if (Serializable::class.java.isAssignableFrom(Media::class.java))
                putSerializable("media", media as Serializable)
            else
                throw UnsupportedOperationException(
                    Media::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MediaToAudioEditAction) return false
        if (this.media?.equals(other.media) == false) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses only the media's hash, which matches equals, so equal actions hash alike.
        var result = media?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "ActionMediaListFragmentToAudioEditFragment(media=$media)"
    }
}
