package com.dralarix.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.UploadManager

/** The cancel button of the upload notification: stops the upload in progress. */
class UploadCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        UploadManager.cancelUpload()
    }
}
