package unnamed

import com.dralarix.database.model.media.Media

/** The video edit page's arguments, as MediaEditArgsFactory reads them from its bundle. */
data class MediaEditArgs(val media: Media, val square: Boolean, val cameFromPreviewList: Boolean, val isNeedCover: Boolean)
