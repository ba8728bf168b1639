/*
 * Fetches the Firebase instance ID token, stores it in UserConfig.pushString and saves the config,
 * then hands the upload to a background queue. sendRegistrationToServer posts one task on the
 * shared stageQueue that passes the same token first to NetworkRequestsManager and then to
 * DeviceInfoReporter. If anything in the fetch-save-send path throws, the service schedules a
 * fresh start of itself with an incremented "failCount" extra. Once the retries run out, it sends
 * whatever token UserConfig already holds.
 */
package com.dralarix.android.util.fcm

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.networks.NetworkRequestsManager
import com.dralarix.android.session.UserConfig
import com.dralarix.android.utils.DispatchQueue
import unnamed.DeviceInfoReporter
import unnamed.logDebug

class FCMRegistrationIntentService : IntentService("FCMRegistrationIntentService") {
    override fun onHandleIntent(intent: Intent?) {
        logDebug("FCMRegistrationIntentService onHandleIntent")
        try {
            val instanceID = FirebaseInstanceId.getInstance()
            // IntentService runs onHandleIntent on its own worker thread, so this token call can
            // block without holding up the UI thread.
            UserConfig.pushString = instanceID.getToken()
            UserConfig.saveConfig(false)
            sendRegistrationToServer()
        } catch (e: Exception) {
            Log.e("registerIntent-messages", e.message ?: "")
            val failCount: Int = intent!!.getIntExtra("failCount", 0)
            Log.e("failCount", "" + failCount)
            // failCount starts at 0 and each retry passes count + 1. A run with 4 that fails still
            // schedules a run with 5, so there are at most five retries (six attempts in all)
            // before the fallback branches.
            if (failCount < 5) {
                // Retry registration after a delay, passing on the number of failed attempts
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    try {
                        val intentx = Intent(DralarixApp.getInstance(), FCMRegistrationIntentService::class.java)
                        intentx.putExtra("failCount", failCount + 1)
                        startService(intentx)
                    } catch (e: java.lang.Exception) {
                        Log.e("registerIntent-messages", e.message ?: "")
                    }
                }, 5000)
            } else if (e.message != null) {
                e.message
                sendRegistrationToServer()
            } else {
                e.cause.toString()
                sendRegistrationToServer()
            }
        }

    }

    fun sendRegistrationToServer() {
        logDebug("sendRegistrationToServer")
        // Both sends run in order on the stageQueue thread, and the sendPushToken callback ignores
        // its result.
        stageQueue.postRunnable(Runnable {
            NetworkRequestsManager.getInstance().sendPushToken(UserConfig.pushString) { _, _ -> }
            DeviceInfoReporter.instance.sendDeviceInfo(UserConfig.pushString)
        })
    }

    companion object {
        /**
         * The queue lives in the companion object, so every start of this service posts to the
         * same queue.
         */
        @kotlin.jvm.Volatile
        var stageQueue = DispatchQueue("stageQueue")
    }
}
