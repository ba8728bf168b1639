package com.dralarix.android.video_editor.video_process_service

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import unnamed.log

/**
 * Runs VideoProcessTask instances on a fixed-size pool. It holds a partial wake lock while tasks
 * are tracked and stops itself once the last task is removed.
 */
class VideoProcessService : Service() {

    private var wakeLock: PowerManager.WakeLock? = null
    private var uploadThreadPool: ThreadPoolExecutor? = null
    private var notificationIncrementalId = 0
    private lateinit var videoProcessReceiver: BroadcastReceiver
    private val uploadTasksQueue = LinkedBlockingQueue<Runnable>()


    override fun onBind(intent: Intent): IBinder? = null

    /***
     * Called when the service is being created.
     */
    override fun onCreate() {
        super.onCreate()
        initReceiver()
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            TAG
        )
        wakeLock!!.setReferenceCounted(false)

        // ThreadPoolExecutor rejects a maximum pool size of zero or less, so such values fall back
        // to the processor count.
        if (UPLOAD_POOL_SIZE <= 0)
            UPLOAD_POOL_SIZE = Runtime.getRuntime().availableProcessors()

        // Core and maximum sizes are equal and the queue is unbounded. At most UPLOAD_POOL_SIZE
        // tasks run at once, and any further tasks wait in uploadTasksQueue.
        uploadThreadPool = ThreadPoolExecutor(
            UPLOAD_POOL_SIZE,
            UPLOAD_POOL_SIZE,
            KEEP_ALIVE_TIME_IN_SECONDS.toLong(),
            TimeUnit.SECONDS,
            uploadTasksQueue
        )

        // Handler() binds to the looper of the creating thread. Five seconds after creation it
        // broadcasts the retry action, which the receiver registered by initReceiver above
        // receives.
        Handler().postDelayed({
            val intent = Intent(RECEIVER_ACTION_RETRY_UPLOAD)
            sendBroadcast(intent)
        }, 5000)
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(RECEIVER_ACTION_RETRY_UPLOAD)
        intentFilter.addAction(RECEIVER_ACTION_CANCEL_UPLOAD)

        videoProcessReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.i("tag", "onReceive")
                when (intent.action) {
                    RECEIVER_ACTION_CANCEL_UPLOAD -> {
                        "RECEIVER_ACTION_CANCEL_UPLOAD".log()
                    }
                    RECEIVER_ACTION_RETRY_UPLOAD -> {
                        "RECEIVER_ACTION_RETRY_UPLOAD".log()
                    }
                }
            }
        }

        registerReceiver(videoProcessReceiver, intentFilter)
    }

    /**
     * Called when the service is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Tasks are cancelled before shutdown. shutdown accepts no new tasks but still runs those
        // already queued.
        stopAllUploads()
        uploadThreadPool!!.shutdown()

        if (EXECUTE_IN_FOREGROUND)
            stopForeground(true)
        // Pairs with registerReceiver in initReceiver.
        unregisterReceiver(videoProcessReceiver)
    }

    /**
     * Creates an upload specific task.
     *
     * @param intent the intent which has information about the upload
     * @return the task
     */
    fun getTask(intent: Intent): VideoProcessTask {
        return VideoProcessTask(this, intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && "com.dralarix.video.process" == intent.action) {

            val task = getTask(intent)

            // Ids step by two above the base. The first task gets 124536 and the second 124538.
            // Task ids never equal the base id, which holdForegroundNotification uses.
            notificationIncrementalId += 2
            task.setLastProgressNotificationTime(0)
                .setNotificationId(notificationIncrementalId + UPLOAD_NOTIFICATION_BASE_ID)

            // Acquired for each started task. taskCompleted releases it once no tasks remain.
            wakeLock!!.acquire()
            // The task is put in the map before it is executed, so taskCompleted from a quickly
            // finishing task can find and remove it.
            uploadTasksMap[task.uploadId] = task
            uploadThreadPool!!.execute(task)
        }

        // After a kill the system may restart the service with a null intent, which the check
        // above ignores.
        return Service.START_STICKY
    }

    /**
     * Removes a completed task. It is used for knowing when to stop the service.
     *
     * @param uploadId the upload id that has been completed
     */
    @Synchronized
    fun taskCompleted(uploadId: String) {
        // Returns null for an unknown or already removed id. In that case only the emptiness check
        // below takes effect.
        val task = uploadTasksMap.remove(uploadId)

        if (EXECUTE_IN_FOREGROUND && task != null) {
            // Frees the foreground slot so another upload can claim it in
            // holdForegroundNotification.
            if (task.uploadId == foregroundUploadId) foregroundUploadId = null
        }

        if (uploadTasksMap.isEmpty()) {
            if (wakeLock!!.isHeld) wakeLock!!.release()
            stopSelf()
        }
    }

    companion object {
        private const val BROADCAST_ACTION_SUFFIX = ".uploadservice.broadcast.status"
        private const val ACTION_UPLOAD_SUFFIX = ".uploadservice.action.upload"
        private val TAG = VideoProcessService::class.java.simpleName

        const val RECEIVER_ACTION_RETRY_UPLOAD: String = "com.dralarix.video_process.retry"
        const val RECEIVER_ACTION_CANCEL_UPLOAD: String = "com.dralarix.video_process.cancel"

        @Volatile
        private var foregroundUploadId: String? = null
        /**
         * Shared by every service instance. A task with a repeated uploadId replaces the earlier
         * entry.
         */
        private val uploadTasksMap =
            ConcurrentHashMap<String, VideoProcessTask>()

        const val UPLOAD_ID = "id"
        const val ARGUMENT_POST = "argument_post"
        /***
         * Base notification id
         */
        const val UPLOAD_NOTIFICATION_BASE_ID = 124534
        /***
         * Number of upload tasks that can be run in parallel.
         */
        var UPLOAD_POOL_SIZE: Int = Runtime.getRuntime().availableProcessors()
        /***
         * Upload thread keep alive duration. It's the duration in seconds to keep a thread alive.
         * After the duration, the thread will die until needed again. Default is 1 second.
         */
        var KEEP_ALIVE_TIME_IN_SECONDS = 1
        /***
         * Whether or not to execute upload task in foreground. Default is true.
         */
        var EXECUTE_IN_FOREGROUND = true
        /***
         * The interval for reporting the progress.
         */
        const val PROGRESS_REPORT_INTERVAL: Long = 166
        /***
         * Declares that the process is in progress
         */
        const val STATUS_IN_PROGRESS = 1
        /***
         * Declares that the process is completed successfully
         */
        const val STATUS_COMPLETED = 2
        /***
         * Declares that the process is completed with an error
         */
        const val STATUS_ERROR = 3
        /***
         * Declares that the process is cancelled
         */
        const val STATUS_CANCELLED = 4
        /***
         * Progress of the Status
         */
        const val PROGRESS = "progress"
        /***
         * Progress of Bytes Uploaded
         */
        const val PROGRESS_UPLOADED_BYTES = "progressUploadedBytes"
        /***
         * Progress of Total Bytes
         */
        const val PROGRESS_TOTAL_BYTES = "progressTotalBytes"
        /***
         * Http server responding status code
         */
        const val SERVER_RESPONSE_CODE = "serverResponseCode"
        /***
         * Response from the server after upload
         */
        const val SERVER_RESPONSE_MESSAGE = "serverResponseMessage"
        /***
         * Exception of a failed process
         */
        const val ERROR_EXCEPTION = "errorException"
        /***
         * The Process Upload status
         */
        const val STATUS = "status"
        /***
         * The namespace for the action & the broadcast
         */
        var NAMESPACE = "com.dralarix.android"

        /**
         * Gets the complete `uploadservice.broadcast.status` action string.
         *
         *
         * Change the namespace using [NAMESPACE].
         */
        @JvmStatic
        fun getActionBroadcast(): String {
            // With the default namespace this gives
            // "com.dralarix.android.uploadservice.broadcast.status".
            return NAMESPACE + BROADCAST_ACTION_SUFFIX
        }

        /**
         * Gets the complete `uploadservice.action.upload` action string.
         *
         *
         * Change the namespace using [NAMESPACE].
         */
        fun getActionUpload(): String {
            return NAMESPACE + ACTION_UPLOAD_SUFFIX
        }

        /***
         * You can use this to stop all currently running upload tasks.
         */
        @Synchronized
        fun stopAllUploads() {
            if (uploadTasksMap.isEmpty()) return
            // Iteration over ConcurrentHashMap keys tolerates tasks being removed concurrently
            // without throwing ConcurrentModificationException.
            for (id in uploadTasksMap.keys) {
                val task = uploadTasksMap[id]
                task?.cancel()
            }
        }

        /***
         * You can use this to cancel any pending or current request.
         *
         * @param uploadId the request id you want to cancel
         */
        @Synchronized
        fun stopUpload(uploadId: String) {
            val task = uploadTasksMap[uploadId]
            task?.cancel()
        }
    }

    /**
     * Acquires lock to make sure only one notification holds the service on
     * foreground.
     *
     * @param uploadId     the unique identifier of the caller notification
     * @param notification the notification to be used when promoting the foreground
     * service
     * @return true if the service will be promoted to foreground, false
     * otherwise
     */
    @Synchronized
    fun holdForegroundNotification(uploadId: String, notification: Notification?): Boolean {
        if (!EXECUTE_IN_FOREGROUND) return false
        // The first caller claims the slot. Callers with other ids get false until taskCompleted
        // clears it, while repeat calls with the same id re-post the notification under the base
        // id.
        if (foregroundUploadId == null) foregroundUploadId = uploadId
        if (uploadId == foregroundUploadId) {
            startForeground(UPLOAD_NOTIFICATION_BASE_ID, notification)
            return true
        }
        return false
    }
}
