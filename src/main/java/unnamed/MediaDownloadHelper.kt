package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Saving a post's media to the device, and the checks around it. */
object MediaDownloadHelper {

    @JvmStatic
    fun hasPermission(activity: Activity, permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Hands the file to the system's download manager: images to Pictures, videos to Movies. */
    @JvmStatic
    fun startDownload(fragment: Fragment, url: String, isImage: Boolean, filename: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(filename)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(
                if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES, filename
            )
        (fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /** A byte count as it is read: 1.5 MB, 320 KB, 12 B. */
    @JvmStatic
    fun formatFileSize(bytes: Int): String = when {
        bytes >= 1 shl 20 -> String.format(java.util.Locale.ENGLISH, "%.1f MB", bytes / 1048576f)
        bytes >= 1 shl 10 -> "${bytes shr 10} KB"
        else -> "$bytes B"
    }

    /** A follow URL without the tracking part a StoryLinkBuilder appended. */
    @JvmStatic
    fun stripUtmSource(url: String?): String? = url?.removeUtmSource()
}
