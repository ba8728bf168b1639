package com.dralarix.android.util.settings

import com.chibatching.kotpref.KotprefModel

/**
 * The app's settings. compressCommand: the ffmpeg command that compresses a post's video before
 * upload; null keeps the built-in command.
 */
object AppSettings : KotprefModel() {
    /** The username of the chat open on screen (null when none is). */
    var activeChatUsername: String? = null

    /** The settings the uploads read: the whole preference file. */
    fun getSettingValue(): Map<String, *> = preferences.all
    /** The upload limits and commands of the startup data (kept in shared preferences). */
    var videoConvertCommand by nullableStringPref(null)
    var storyConvertCommand by nullableStringPref(null)
    var maxVideoDurationInSecond by intPref(0)
    var maxVideoSizeInBytes by longPref(0L)
    var videoConvertSizeLimitInByte by longPref(0L)
    var maxStoryDurationInSecond by intPref(0)
    var maxStorySizeInBytes by longPref(0L)
    var storyConvertSizeLimitInByte by longPref(0L)
    /** The same limits and commands under the upload code's names. */
    val uploadLimit get() = maxVideoSizeInBytes.toInt()
    val maxUploadFileSize get() = uploadLimit
    val videoSoftMaximumSizeInByte get() = videoConvertSizeLimitInByte
    val ffmpegCmdPostCreate get() = videoConvertCommand
    val ffmpegCmdPreCreate get() = storyConvertCommand
    var hashtagTrendsEnabled by booleanPref(false)
    /** Whether the send/edit post page offers its settings button. */
    var isNewPostSettingsEnabled by booleanPref(false)
    var maxPostTextLength by intPref(0)
    var maxCommentLength by intPref(0)
    var nightLogo by stringPref("")
    var normalLogo by stringPref("")
    var showFreeWisButton by booleanPref(false)

    /** The market the app sells credit through: "bazaar" or "myket". */
    var market by stringPref("bazaar")
    fun isMyket() = market == "myket"

    /** Whether the app sells through its first market, bazaar (the default). */
    fun isPrimaryStore() = !isMyket()
    fun getLanguage(): String = java.util.Locale.getDefault().language

    /** The push token; sentRegId: the one last reported with the device info. */
    var deviceToken by stringPref("")
    var sentRegId by stringPref("")

    var compressCommand: String? = null

    /** 0 follows the system, 1 light, 2 dark. */
    var nightMode = 0

    val instance get() = this

    /** When a login code was last asked for (ms); a new one may be asked 2 minutes later. */
    var requestLoginCodeStartTime = 0L
    var resendTime by ::requestLoginCodeStartTime

    fun getLastTimeAskedCodeForRegisterInMillis() = requestLoginCodeStartTime

    /** When a code for a new phone number was last asked for (ms); a new one may be asked 2 minutes later. */
    var lastOtpRequestTimestampMillis by longPref(0L)

    /** The province names of the startup data; a province's id is its index. */
    var provinces: List<String> = emptyList()

    fun provinceNames() = provinces

    /** The categories last fetched (their children), which the interests step offers. */
    var categories: List<com.dralarix.database.model.category.CategoryChild> = emptyList()

    fun categories() = categories

    /** The categories last chosen (the category picker's recent group), newest first. */
    var recentItems: List<com.dralarix.database.model.category.CategoryChild> by unnamed.GsonPreference(
        object : com.google.gson.reflect.TypeToken<List<com.dralarix.database.model.category.CategoryChild>>() {}.type, emptyList(), null, commitAllPropertiesByDefault)

    fun saveRecentItems(items: List<com.dralarix.database.model.category.CategoryChild>) {
        recentItems = items.toList()
    }

    /** When the account list was last synced with the server (ms); 0 asks for a new sync. */
    var accountSyncTimestamp = 0L

    /** The key the unread notification count (a response header) is stored under. */
    const val headerNotificationCount = "header_notification_count"
}
