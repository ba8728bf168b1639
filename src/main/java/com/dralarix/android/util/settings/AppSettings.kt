package com.dralarix.android.util.settings

/**
 * The app's settings. compressCommand: the ffmpeg command that compresses a post's video before
 * upload; null keeps the built-in command.
 */
object AppSettings {
    var compressCommand: String? = null

    /** 0 follows the system, 1 light, 2 dark. */
    var nightMode = 0

    val instance get() = this

    /** When a login code was last asked for (ms); a new one may be asked 2 minutes later. */
    var requestLoginCodeStartTime = 0L
    var resendTime by ::requestLoginCodeStartTime

    fun getLastTimeAskedCodeForRegisterInMillis() = requestLoginCodeStartTime

    /** The province names of the startup data; a province's id is its index. */
    var provinces: List<String> = emptyList()

    fun provinceNames() = provinces

    /** The categories last fetched (their children), which the interests step offers. */
    var categories: List<com.dralarix.database.model.category.CategoryChild> = emptyList()

    fun categories() = categories

    /** When the account list was last synced with the server (ms); 0 asks for a new sync. */
    var accountSyncTimestamp = 0L
}
