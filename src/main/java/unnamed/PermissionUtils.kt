package unnamed

import android.Manifest

/** The permissions a screen asks for before it reads the user's files. */
class PermissionUtils {
    companion object {
        /** Reading pictures below API 33. */
        fun getReadImagePermissions() = Manifest.permission.READ_EXTERNAL_STORAGE

        fun allGranted(result: List<PermissionStatus>) = result.all { it.granted }
    }
}
