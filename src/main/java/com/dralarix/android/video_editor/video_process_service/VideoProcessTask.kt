/*
 * Runs one video job on a background thread. run() posts an ongoing notification and then calls
 * convertVideo. convertVideo reads the job from the intent's JSON extra, compresses and optionally
 * trims the video through FFmpegController, and on success broadcasts completion and queues a
 * multipart upload of the converted file. Progress, completion, error and cancellation all go out
 * as broadcasts on the service's action, keyed by uploadId, and each also redraws the notification
 * built from notificationConfig. Completion, error and cancellation also call
 * service.taskCompleted(uploadId). Notifications use notificationId and notificationId + 1, so
 * setNotificationId belongs before run.
 */
package com.dralarix.android.video_editor.video_process_service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.video_editor.FFmpegCallback
import com.dralarix.android.video_editor.FFmpegController
import com.dralarix.android.video_editor.PostToUpload
import ir.may3am.uploadservice.MultipartUploadRequest
import ir.may3am.uploadservice.NameValue
import ir.may3am.uploadservice.UploadNotificationConfig
import java.io.File
import java.io.FileNotFoundException
import java.net.MalformedURLException
import java.util.Calendar
import java.util.UUID
import unnamed.AppState
import unnamed.logDebug

/**
 * When the intent is null or has no "argument_post" extra, postToUpload and notificationConfig
 * stay null. Every notification method then returns at once, and convertVideo only broadcasts an
 * error.
 */
open class VideoProcessTask(service: VideoProcessService, intent: Intent?) : Runnable{
    var service: VideoProcessService
    /**
     * uploadId is the creation time in milliseconds as a string. It tags every broadcast and is
     * passed to the service's holdForegroundNotification and taskCompleted.
     */
    @JvmField
    val uploadId: String
    /**
     * Cleared only by cancel(). run() reads it between attempts and after the loop.
     */
    var shouldContinue: Boolean
    /**
     * With 2 here, run() loops over attempts 1..3, so convertVideo is tried at most three times.
     */
    val maxRetries = 2
    /**
     * Id of the in-progress notification. The completed and error notifications post under this id
     * + 1, so cancelling the progress one does not remove them.
     */
    private var notificationId = 0
    var notificationConfig: VideoProcessNotificationConfig? = null
    private var postToUpload: PostToUpload? = null
    private val notificationManager: NotificationManager by lazy { service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * A single builder is shared by every update, so settings made by one call stay for later
     * builds. Examples are setAutoCancel from the completed and error paths and the sound from
     * setRingtone. Its channel id "notification" matches the one createChannel registers.
     */
    private val notification: NotificationCompat.Builder by lazy { NotificationCompat.Builder(service, "notification") }

    /**
     * Starting at zero lets the first progress report always pass the throttle in
     * broadcastProgress.
     */
    private var lastProgressNotificationTime: Long = 0 // Initially zero

    init {
        uploadId = System.currentTimeMillis().toString()
        shouldContinue = true
        this.service = service
        val jsonPostToUpload: String? = intent?.getExtras()?.getString("argument_post")
        if (jsonPostToUpload != null) {
            postToUpload = Gson().fromJson(jsonPostToUpload, PostToUpload::class.java)
            // The config is built only when a post was decoded, which is why every notification
            // method checks it for null first.
            notificationConfig = getNotifConfig(postToUpload!!)
        }
    }


    /**
     * Fluent setter that returns this, so it can be chained after the constructor.
     */
    fun setNotificationId(notificationId: Int):VideoProcessTask{
        this.notificationId = notificationId
        return this
    }

    fun cancel() {
        shouldContinue = false
    }

    /**
     * Backoff trace: attempt 1 fails, so it sleeps 1 s and wait becomes 10,000. Attempt 2 fails,
     * so it sleeps 10 s. Attempt 3 fails, and since 3 > maxRetries it broadcasts the error, after
     * which the range ends the loop. A cancel during a sleep takes effect at the next check.
     */
    override fun run() {
        createNotification()
        var wait = 1000
        for (attemptNumber in 1..maxRetries + 1) {
            if (!shouldContinue) {
                break
            }
            try {
                convertVideo()
                // Reaching this means startCompress returned without throwing. The outcome itself
                // is reported by the FFmpegCallback.
                break
            } catch (exception: Exception) {
                if (!shouldContinue) {
                    break
                }
                if (attemptNumber > maxRetries) {
                    broadcastError(exception.toString())
                    continue
                }
                Log.w(javaClass.getName(), "Error in uploadId " + uploadId + " on attempt " + attemptNumber + ". Waiting " + wait / 1000 + "s before next attempt", exception)
                SystemClock.sleep(wait.toLong())
                wait *= 10
                if (wait > 600 * 1000) wait = 600 * 1000
            }
        }
        // STATUS_CANCELLED is sent whenever the flag is cleared by the time the loop exits. cancel() is
        // only checked between attempts, so a conversion already running is not interrupted.
        if (!shouldContinue) {
            broadcastCancelled()
        }
    }

    /**
     * The output goes to <external storage>/VideoApp/Uploaded_Video/Converted_<current
     * millis>.mp4. The millisecond stamp keeps names distinct across runs.
     */
    private fun convertVideo() {
        if (postToUpload==null){
            // This returns normally, so run() treats it as a finished attempt and does not retry.
            broadcastError()
            return
        }
        val inputFile = File(postToUpload!!.videoPath)
        val root = Environment.getExternalStorageDirectory()

        val myDir = File(root, "/VideoApp/Uploaded_Video/")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        val calendar: Calendar = Calendar.getInstance()
        val timeInMillis: Long = calendar.timeInMillis
        var fileName = "/Converted_$timeInMillis.mp4"
        val fnamee = myDir.toString() + fileName
        val file = File(fnamee)

        // This and the two checks below sit outside the try. A missing duration or trim position
        // therefore throws up to run() and is retried, while failures inside startCompress are
        // caught below and reported once.
        val longVideoDuration :Long = postToUpload!!.videoDuration!!
        var shouldTrim = false
        // Trimming is skipped only when start is exactly 0 and end equals the duration. For
        // example, start 0, end 30000, duration 30000 means no trim. Start 500, or a null end,
        // means trim.
        if(postToUpload!!.videoStartPosition != null && postToUpload!!.videoStartPosition == 0L && postToUpload!!.videoEndPosition != null && postToUpload!!.videoEndPosition == longVideoDuration){
            shouldTrim = false
        }
        else
            shouldTrim = true

        if (shouldTrim) {
            // Trimming needs both positions; fails here when either is missing
            postToUpload!!.videoEndPosition!!
            postToUpload!!.videoStartPosition!!
        }

        try {
            // Positions may be null here only when shouldTrim is false, because the checks above
            // have already ruled nulls out for a trim.
            FFmpegController.startCompress(inputFile, file, longVideoDuration, shouldTrim, postToUpload!!.videoStartPosition, postToUpload!!.videoEndPosition, object : FFmpegCallback {
                override fun onFailure(error: String) {
                    broadcastError()
                }

                override fun onSuccess() {
                    logDebug("process onSuccess")
                    // Completion is broadcast with fixed values before the upload is queued. This
                    // also calls taskCompleted, so the service hears the task is done while the
                    // upload runs on its own.
                    broadcastCompleted(2, "serverResponseMessage")


                    // The copy swaps in the converted file's path, so the upload sends the
                    // compressed output instead of the source video.
                    uploadPost(postToUpload!!.copy(videoPath = file.path))
                }

                override fun onProgress(progress: Int?) {
                    // Null progress values are ignored and send neither a broadcast nor a
                    // notification update.
                    if (progress!=null)
                        broadcastProgress(progress)
                }

                override fun onFinish() {
                }

            })
        }
        catch (e: FileNotFoundException){
            Log.i("tag", "FileNotFoundException: $e")
            broadcastError()
            e.printStackTrace()
        }
        catch (e: Exception){
            Log.i("tag", "ConversionTask error: $e")
            e.printStackTrace()
            broadcastError()
        }
    }

    /**
     * AppState is created on demand with a null argument so that serverUrl can be read. The upload
     * gets its own random UUID, separate from uploadId. The image is always attached. The video
     * file and the "video_hw" field are added only when both videoPath and videoSize are non-null.
     * Only the three caught exception types become error broadcasts. Any other exception
     * propagates to whoever called onSuccess.
     */
    private fun uploadPost(post: PostToUpload) {
        try {
            if (AppState.instance == null) {
                AppState.instance = AppState(null)
            }
            val serverUrl = AppState.instance!!.serverUrl
            val uuidFavorites = UUID.randomUUID().toString()
            val uploadRequest = MultipartUploadRequest(service, uuidFavorites, serverUrl)
            uploadRequest.addFileToUpload(post.imagePath, "image")
            uploadRequest.getParameters().add(NameValue("description", post.description))
            uploadRequest.getParameters().add(NameValue("title", post.title))
            // Sends the boolean as the text "true" or "false".
            uploadRequest.getParameters().add(NameValue("comment_disabled", java.lang.String.valueOf(post.isCommentDisabled)))
            uploadRequest.getParameters().add(NameValue("category", post.category))
            if (post.videoPath != null && post.videoSize != null) {
                uploadRequest.addFileToUpload(post.videoPath, "video")
                uploadRequest.getParameters().add(NameValue("video_hw", post.videoSize))
            }

            uploadRequest.getParameters().add(NameValue("url", "https://gateway.example"))
            uploadRequest.setMethod("POST")
            uploadRequest.setNotificationConfig(getUploadNotificationConfig(post.title))
            // The upload library gets one retry of its own, separate from this task's retry loop.
            uploadRequest.setMaxRetries(1)
            uploadRequest.startUpload()
        } catch (exc: FileNotFoundException) {
            exc.printStackTrace()
            broadcastError(exc.toString())
        } catch (exc: IllegalArgumentException) {
            exc.printStackTrace()
            broadcastError(exc.toString())
        } catch (exc: MalformedURLException) {
            exc.printStackTrace()
            broadcastError(exc.toString())
        }
    }

    /**
     * Builds the upload library's notification. Its texts come from the app's string resources,
     * and tapping it opens MainActivity.
     */
    private fun getUploadNotificationConfig(title: String?): UploadNotificationConfig {
        val config = UploadNotificationConfig()
        config.setIcon(android.R.drawable.stat_sys_upload)
        config.setTitle(title)
        config.setInProgressMessage(service.resources.getString(2131952199))
        config.setCompletedMessage(service.resources.getString(2131952197))
        config.setCompletedIcon(android.R.drawable.stat_sys_upload_done)
        config.setErrorMessage(service.resources.getString(2131952198))
        config.setErrorIcon(android.R.drawable.stat_sys_warning)
        config.setAutoClearOnSuccess(false)
        config.setClickIntent(Intent(service, MainActivity::class.java))
        config.setClearOnAction(true)
        config.setRingToneEnabled(false)
        return config
    }

    /**
     * Fluent setter that lets a caller seed the progress throttle timestamp.
     */
    fun setLastProgressNotificationTime(lastProgressNotificationTime: Long): VideoProcessTask {
        this.lastProgressNotificationTime = lastProgressNotificationTime
        return this
    }

    private fun getNotifConfig(postToUpload: PostToUpload):VideoProcessNotificationConfig {

        // Title fallback: a non-empty title is used as is. Otherwise the description is used, cut
        // to its first 16 characters when it has 18 or more. A 20-character description gives 16
        // characters, a 17-character one is kept whole, and an empty description gives "".
        val title: String = if (postToUpload.title.isNullOrEmpty()) (if(postToUpload.description.isNullOrEmpty()) "" else if (postToUpload.description!!.length >= 18) postToUpload.description!!.substring(0,16) else postToUpload.description!!) else postToUpload.title!!

        val config = VideoProcessNotificationConfig()
        config.setIcon(android.R.drawable.stat_notify_sync)
        config.setTitle(title)
        config.setInProgressMessage(service.resources.getString(2131952217))
        config.setCompletedMessage(service.resources.getString(2131952218))
        config.setCompletedIcon(android.R.drawable.stat_notify_sync)
        config.setErrorMessage(service.resources.getString(2131952219))
        config.setErrorIcon(android.R.drawable.stat_sys_warning)
        config.setAutoClearOnSuccess(false)
        // The later call wins, so auto-clear is true. updateNotificationCompleted therefore only
        // cancels the progress notification and posts nothing.
        config.setAutoClearOnSuccess(true)
        config.setClickIntent(Intent(service, MainActivity::class.java))
        config.setClearOnAction(true)
        config.setRingToneEnabled(false)
        return config
    }

    /**
     * The exception text defaults to null, and the extra is then sent as null. The error
     * notification is drawn before the service is told the task finished.
     */
    private fun broadcastError(exception: String? = null) {
        logDebug("broadcastError: $exception")
        val intent = Intent(VideoProcessService.getActionBroadcast())
        intent.putExtra("id", uploadId)
        intent.putExtra("status", VideoProcessService.STATUS_ERROR)
        intent.putExtra("errorException", exception)
        service.sendBroadcast(intent)
        updateNotificationError()
        service.taskCompleted(uploadId)
    }


    /**
     * A null response becomes "" so receivers always get a string.
     */
    fun broadcastCompleted(responseCode: Int, serverResponse: String?) {
        var _serverResponse = serverResponse
        if (_serverResponse == null) _serverResponse = ""
        val intent = Intent(VideoProcessService.getActionBroadcast())
        intent.putExtra("id", uploadId)
        intent.putExtra("status", VideoProcessService.STATUS_COMPLETED)
        intent.putExtra("serverResponseCode", responseCode)
        intent.putExtra("serverResponseMessage", _serverResponse)
        service.sendBroadcast(intent)
        updateNotificationCompleted()
        service.taskCompleted(uploadId)
    }

    private fun broadcastCancelled() {
        val intent = Intent(VideoProcessService.getActionBroadcast())
        intent.putExtra("id", uploadId)
        intent.putExtra("status", VideoProcessService.STATUS_CANCELLED)
        service.sendBroadcast(intent)
        updateNotificationError()
        service.taskCompleted(uploadId)
    }

    /**
     * Reports that arrive within PROGRESS_REPORT_INTERVAL ms of the last one sent are dropped
     * entirely, including the notification update. Only sent reports move the timestamp forward.
     */
    fun broadcastProgress(progress: Int) {
        val currentTime = System.currentTimeMillis()
        if (currentTime < lastProgressNotificationTime + VideoProcessService.PROGRESS_REPORT_INTERVAL) {
            return
        }
        lastProgressNotificationTime = currentTime
        val intent = Intent(VideoProcessService.getActionBroadcast())
        intent.putExtra("id", uploadId)
        intent.putExtra("status", VideoProcessService.STATUS_IN_PROGRESS)
        intent.putExtra("progress", progress)
        service.sendBroadcast(intent)
        updateNotificationProgress(progress)
    }

    /**
     * This runs before every notification build on Android O and later. Creating a channel whose
     * id already exists does not reset the user's settings for it.
     */
    private fun createChannel(notificationManager: NotificationManager) {
        val name: CharSequence = "notification"
        val description = "Notifications for download status"
        val importance = NotificationManager.IMPORTANCE_LOW
        val mChannel = NotificationChannel("notification", name, importance)
        mChannel.description = description
        mChannel.enableLights(true)
        mChannel.lightColor = Color.BLUE
        notificationManager.createNotificationChannel(mChannel)
    }

    /**
     * Shows an indeterminate bar at 0 of 100. When service.holdForegroundNotification accepts the
     * notification, the copy under notificationId is cancelled; otherwise it is posted under that
     * id.
     */
    private fun createNotification() {
        if (notificationConfig == null) return
        val mBuilder: NotificationCompat.Builder = notification
        mBuilder.setContentTitle(notificationConfig!!.title)
        mBuilder.setContentText(notificationConfig!!.inProgressMessage)
        mBuilder.setContentIntent(notificationConfig!!.getPendingIntent(service))
        mBuilder.setSmallIcon(notificationConfig!!.iconResourceID)
        mBuilder.setProgress(100, 0, true)
        mBuilder.setOngoing(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager)
        }
        val notification = mBuilder.build()
        if (service.holdForegroundNotification(uploadId, notification)) {
            notificationManager.cancel(notificationId)
        } else {
            notificationManager.notify(notificationId, notification)
        }
    }

    private fun updateNotificationProgress(progress: Int) {
        logDebug("progress: $progress")
        if (notificationConfig == null) return
        val message =
            java.lang.String.format("%s %%%d", notificationConfig!!.inProgressMessage, progress)
        val mBuilder: NotificationCompat.Builder = notification
        mBuilder.setContentTitle(notificationConfig!!.title)
        mBuilder.setContentText(message)
        mBuilder.setContentIntent(notificationConfig!!.getPendingIntent(service))
        mBuilder.setSmallIcon(notificationConfig!!.iconResourceID)
        // Switches the bar from indeterminate to determinate, scaled to 100.
        mBuilder.setProgress(100, progress, false)
        mBuilder.setOngoing(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager)
        }
        val notification = mBuilder.build()
        if (service.holdForegroundNotification(uploadId, notification)) {
            notificationManager.cancel(notificationId)
        } else {
            notificationManager.notify(notificationId, notification)
        }
    }

    private fun updateNotificationCompleted() {
        if (notificationConfig == null) return
        // The progress notification is removed before the config is checked, so auto-clear leaves
        // no notification at all.
        notificationManager.cancel(notificationId)
        if (notificationConfig!!.isAutoClearOnSuccess) return
        val mBuilder: NotificationCompat.Builder = notification
        mBuilder.setContentTitle(notificationConfig!!.title)
        mBuilder.setContentText(notificationConfig!!.completedMessage)
        mBuilder.setContentIntent(notificationConfig!!.getPendingIntent(service))
        mBuilder.setAutoCancel(notificationConfig!!.isClearOnAction)
        mBuilder.setSmallIcon(notificationConfig!!.iconCompletedResourceID)
        mBuilder.setProgress(0, 0, false)
        mBuilder.setOngoing(false)
        setRingtone()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager)
        }
        val notification = mBuilder.build()
        // Posted under id + 1 with ongoing off, so the user can dismiss it. It auto-cancels on tap
        // when isClearOnAction is set.
        notificationManager.notify(notificationId + 1, notification)
    }

    private fun updateNotificationError() {
        if (notificationConfig == null) return
        // Cancellation goes through this method too, so a cancelled task shows the error text and
        // icon.
        notificationManager.cancel(notificationId)
        val mBuilder: NotificationCompat.Builder = notification
        mBuilder.setContentTitle(notificationConfig!!.title)
        mBuilder.setContentText(notificationConfig!!.errorMessage)
        mBuilder.setContentIntent(notificationConfig!!.getPendingIntent(service))
        mBuilder.setAutoCancel(notificationConfig!!.isClearOnAction)
        mBuilder.setSmallIcon(notificationConfig!!.iconErrorResourceID)
        mBuilder.setProgress(0, 0, false)
        mBuilder.setOngoing(false)
        setRingtone()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager)
        }
        val notification = mBuilder.build()
        notificationManager.notify(notificationId + 1, notification)
    }

    private fun setRingtone() {
        // Callers check notificationConfig for null first. The sound is set on the shared builder,
        // so it stays for every later build.
        if (notificationConfig!!.isRingToneEnabled) {
            notification.setSound(
                RingtoneManager.getActualDefaultRingtoneUri(
                    service,
                    RingtoneManager.TYPE_NOTIFICATION
                )
            )
            notification.setOnlyAlertOnce(false)
        }
    }

    private fun showErrorActions(builder: NotificationCompat.Builder) {
        logDebug("showErrorActions")

        // Both intents use the same action. Only the first carries the post JSON, under the key
        // the constructor reads. They differ by request code (0 and notificationId), and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
        val intent = Intent("com.dralarix.video_process.cancel")
        intent.putExtra("argument_post", Gson().toJson(postToUpload))

        val i_retry = Intent("com.dralarix.video_process.cancel")

        val retryC = PendingIntent.getBroadcast(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val cancelPending = PendingIntent.getBroadcast(service.getApplicationContext(), notificationId, i_retry, PendingIntent.FLAG_UPDATE_CURRENT)


        builder.addAction(android.R.drawable.ic_menu_revert, service.getString(2131952079), retryC)
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, service.getString(2131951686), cancelPending)
    }

    /**
     * Trace: i starts at 10, so progress 11 through 51 is offered, subject to the throttle. At i =
     * 51 an error is broadcast and i jumps to 150, which ends the loop. Completion is then
     * broadcast after roughly 42 sleeps of 100 ms.
     */
    private fun simulateUploading(){
        var i = 10
        while (i <= 100) {
            if (i > 50) {
                i = 150
                broadcastError()
                Log.i("tag", "showErrorNotification")
            } else {
                broadcastProgress(++i)
            }
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        broadcastCompleted(2, "serverResponseMessage")
    }
}
