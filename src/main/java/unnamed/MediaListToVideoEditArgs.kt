/*
 * Holds the arguments for the navigation action from the media list to the video edit screen and
 * packs media, square and isNeedCover into a Bundle under fixed keys. come_from_preview_list is
 * always written as false, and the overridden hashCode and toString include that fixed value.
 */
package unnamed

import android.os.Bundle
import com.dralarix.android.R
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dralarix.database.model.media.Media
import java.io.Serializable

data class MediaListToVideoEditArgs(
    val media: com.dralarix.database.model.media.Media,
    val square: Boolean,
    val isNeedCover: Boolean
) : NavDirections {

    override fun getActionId() = R.id.actionMediaListFragmentToVideoEditFragment

    override fun getArguments(): Bundle {
            val bundle = Bundle()

            // Media is stored as Parcelable if its class implements that interface, otherwise as
            // Serializable; a class with neither makes getArguments throw.
            if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
                bundle.putParcelable("media", media as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
                bundle.putSerializable("media", media as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Media::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            bundle.putBoolean("square", square)
            bundle.putBoolean("come_from_preview_list", false)
            bundle.putBoolean("is_need_cover", isNeedCover)

            return bundle
        }

    // comeFromPreviewList is always false for this action but still takes part in the hash
    override fun hashCode(): Int {
        // Each step multiplies by 31 before the next field is added, so the same values in a
        // different order give a different hash.
        var result = media.hashCode() * 31
        result = (square.hashCode() + result) * 31
        result = (false.hashCode() + result) * 31
        return isNeedCover.hashCode() + result
    }

    override fun toString(): String =
        "ActionMediaListFragmentToVideoEditFragment(media=" + media + ", square=" + square +
                ", comeFromPreviewList=false, isNeedCover=" + isNeedCover + ")"
}
