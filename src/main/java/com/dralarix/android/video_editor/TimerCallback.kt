package com.dralarix.android.video_editor

import android.os.Handler
import android.os.Looper
import android.os.Message

/** Runs the action on the main thread every intervalMillis from start() until stop(). */
class TimerCallback(private val intervalMillis: Long, private val action: () -> Unit) : Handler(Looper.getMainLooper()) {
    private var running = false

    fun start() {
        running = true
        removeMessages(0)
        sendEmptyMessage(0)
    }

    fun stop() {
        running = false
    }

    override fun handleMessage(msg: Message) {
        if (!running) return
        action()
        sendEmptyMessageDelayed(0, intervalMillis)
    }
}
