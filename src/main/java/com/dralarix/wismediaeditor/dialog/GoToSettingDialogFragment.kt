package com.dralarix.wismediaeditor.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dralarix.android.R
import unnamed.LifecycleCallback

/**
 * Tells the user a permission was refused and offers the app's page of the system settings; with a
 * callback it asks before the request instead, and OK hands on to callback.onGranted.
 */
class GoToSettingDialogFragment(
    private val icon: Int? = null, private val message: String? = null, isCancelable: Boolean? = true, private val callback: LifecycleCallback? = null
) : DialogFragment() {
    init {
        this.isCancelable = isCancelable ?: true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message ?: getString(R.string.server_msg_permission_denied))
            .apply { icon?.let { setIcon(it) } }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (callback != null) callback.onGranted() else startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback?.onDenied() }
            .create()
}
