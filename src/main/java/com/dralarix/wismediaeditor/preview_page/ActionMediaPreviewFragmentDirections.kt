/*
 * Builds the NavDirections that leave the media preview screen for the image editor or the video
 * editor. Each companion function wraps its arguments in a private data class. That class's
 * getActionId names the navigation action, and its getArguments packs the fields into a Bundle
 * under fixed keys. The receiving destination reads the same keys, so renaming a key here breaks
 * argument passing there.
 */
package com.dralarix.wismediaeditor.preview_page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dralarix.database.model.media.Media
import java.io.Serializable
import com.dralarix.android.R

sealed class ActionMediaPreviewFragmentDirections {
    companion object {
        fun actionToImageEditFragment(
            media: Media,
            comeFromPreviewList: Boolean,
        ): NavDirections = ActionMediaPreviewFragmentToImageEditFragment(
            media,
            comeFromPreviewList,
        )

        /**
         * square, comeFromPreviewList and isNeedCover travel as booleans under the keys square,
         * come_from_preview_list and is_need_cover.
         */
        fun actionToVideoEditFragment(
            media: Media,
            square: Boolean,
            comeFromPreviewList: Boolean,
            isNeedCover: Boolean,
        ): NavDirections = ActionMediaPreviewFragmentToVideoEditFragment(
            media,
            square,
            comeFromPreviewList,
            isNeedCover,
        )
    }

    /**
     * Equality and hashing cover both media and the flag, so two directions to the same media with
     * the same flag are equal.
     */
    private data class ActionMediaPreviewFragmentToImageEditFragment(
        val media: Media,
        val comeFromPreviewList: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.actionMediaPreviewFragmentToImageEditFragment

        /**
         * Media is stored as Parcelable if its class implements Parcelable, else as Serializable,
         * else this throws UnsupportedOperationException. The check runs on the class at call
         * time, and only the cast inside the branch that passed ever executes, which is why the
         * never-succeeds warning is suppressed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
                    result.putParcelable(
                        "media",
                        this.media as Parcelable,
                    )
                } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
                    result.putSerializable(
                        "media",
                        this.media as Serializable,
                    )
                } else {
                    throw UnsupportedOperationException(Media::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("come_from_preview_list", this.comeFromPreviewList)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMediaPreviewFragmentToImageEditFragment) return false

            if (media != other.media) return false
            if (comeFromPreviewList != other.comeFromPreviewList) return false

            return true
        }

        /**
         * Each field is folded in as 31 * previous + field hash, matching equals. For example, a
         * media hash of 0 with comeFromPreviewList true gives 31 * 0 + 1231 = 1231, because a true
         * Boolean hashes to 1231 and false to 1237.
         */
        override fun hashCode(): Int {
            var result = media.hashCode()
            result = 31 * result + comeFromPreviewList.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMediaPreviewFragmentToImageEditFragment(media=$media, comeFromPreviewList=$comeFromPreviewList)"
        }
    }

    private data class ActionMediaPreviewFragmentToVideoEditFragment(
        val media: Media,
        val square: Boolean,
        val comeFromPreviewList: Boolean,
        val isNeedCover: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.actionMediaPreviewFragmentToVideoEditFragment

        /**
         * Makes the same Parcelable-then-Serializable choice for media as the image action, then
         * adds the three flags after it.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
                    result.putParcelable(
                        "media",
                        this.media as Parcelable,
                    )
                } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
                    result.putSerializable(
                        "media",
                        this.media as Serializable,
                    )
                } else {
                    throw UnsupportedOperationException(Media::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("square", this.square)
                result.putBoolean("come_from_preview_list", this.comeFromPreviewList)
                result.putBoolean("is_need_cover", this.isNeedCover)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMediaPreviewFragmentToVideoEditFragment) return false

            if (media != other.media) return false
            if (square != other.square) return false
            if (comeFromPreviewList != other.comeFromPreviewList) return false
            if (isNeedCover != other.isNeedCover) return false

            return true
        }

        /**
         * Uses the same 31-based fold over media and the three flags in declaration order, so
         * swapping the values of two flags usually changes the hash.
         */
        override fun hashCode(): Int {
            var result = media.hashCode()
            result = 31 * result + square.hashCode()
            result = 31 * result + comeFromPreviewList.hashCode()
            result = 31 * result + isNeedCover.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMediaPreviewFragmentToVideoEditFragment(media=$media, square=$square, comeFromPreviewList=$comeFromPreviewList, isNeedCover=$isNeedCover)"
        }
    }
}
