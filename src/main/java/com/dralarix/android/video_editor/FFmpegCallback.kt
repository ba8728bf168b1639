package com.dralarix.android.video_editor

/**
 * Reports a video job's progress, then success or failure, then finish.
 */
interface FFmpegCallback {
    fun onFinish()
    fun onSuccess()
    fun onFailure(errorMsg: String)
    fun onProgress(progress: Int?)
}
