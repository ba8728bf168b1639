/*
 * Listens for video-processing broadcasts: the cancel action only writes a debug log, and any
 * other action is ignored.
 */
package com.dralarix.android.video_editor.video_process_service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.logDebug

class VideoProcessBroadcastReceiver: BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        when(intent.action){
            "com.dralarix.video_process.cancel" -> {
                "cancel notification".logDebug()
            }
        }
    }
}
