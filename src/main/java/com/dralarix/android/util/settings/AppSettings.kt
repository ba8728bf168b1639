package com.dralarix.android.util.settings

/**
 * The app's settings. compressCommand: the ffmpeg command that compresses a post's video before
 * upload; null keeps the built-in command.
 */
object AppSettings {
    var compressCommand: String? = null
}
