/*
 * Base activity that stores itself as context, owns a shared loading dialog and labels the app's
 * recents entry on newer Android versions.
 */
package com.dralarix.android.util.base

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.dralarix.android.R
import unnamed.AppUtils
import unnamed.LoadingDialog

abstract class BaseActivity : MyLocalizationActivity() {

    lateinit var context: Context

    companion object {
        const val DEFAULT_VALUE = 0

    }

    /**
     * The initializer reads context, which is only assigned in onCreate, so the dialog cannot be
     * built before then.
     */
    private val loadingDialogLazy = AppUtils.lazyValue {
        LoadingDialog(context)
    }

    val loadingDialog: LoadingDialog by loadingDialogLazy

    /**
     * Reading loadingDialog here goes through the delegate, so calling this may construct the
     * dialog just to check isShowing.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog.isShowing)
            loadingDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads loadingDialog, whose initializer depends on this lateinit
        // field.
        context = this
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a finishing
        // window.
        dismissLoadingDialog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The TaskDescription constructor taking an icon resource id needs API 28; older versions
        // keep the default recents entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val appName = getString(R.string.app_name)
            val taskDescription = ActivityManager.TaskDescription(
                appName,
                R.mipmap.ic_launcher,
                Color.BLACK
            )
            setTaskDescription(taskDescription)
        }
    }

    override fun onStop() {
        dismissLoadingDialog()
        super.onStop()
    }
}
