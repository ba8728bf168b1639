/*
 * A singleton of stateless helpers for the app: UTF-8 length counting, the clipboard, version
 * downloads through DownloadManager, phone-number and count formatting, timestamp parsing,
 * Persian-calendar text, relative-time labels and the night-mode setting. Timestamp strings enter
 * through parseToMillis or parseDate, which pick a pattern by the string's length. The Persian
 * formatters, timeAgo and timeAgoOnApi all build on those two parsers. Several helpers read
 * strings and system services from DralarixApp.applicationContext, so that context must be ready
 * before they run. The only stored value is storagePermission, fixed when the object is first
 * initialised.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.post.Image
import com.dralarix.utils.DateTimeUtils
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.pow
import saman.zamani.persiandate.PersianDate

object AppUtils {

    fun log(message: String) {
        Log.d("AppUtils", message)
    }

    fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)

    /**
     * Counts the bytes the text would take in UTF-8 without encoding it. For example, "aé€" gives
     * 1 + 2 + 3 = 6.
     */
    fun utf8Length(sequence: CharSequence): Int {
        val count = sequence.length
        var len = 0
        var i = 0
        while (i < count) {
            val ch = sequence[i]
            if (ch <= '\u007F') {
                len++
            } else if (ch <= '\u07FF') {
                len += 2
            } else if (Character.isHighSurrogate(ch)) {
                // a surrogate pair takes four bytes; its low half is skipped
                len += 4
                i++
            } else len += 3
            i++
        }
        return len
    }

    /**
     * Uses the app name as the clip label. Any exception, including a failed cast of the service,
     * returns false instead of propagating.
     */
    fun copyToClipboard(context: Context, text: String?): Boolean {
        return try {
            val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = systemService as ClipboardManager
            val textToCopy = context.resources.getString(R.string.app_name)
            val clip = ClipData.newPlainText(textToCopy, text)
            clipboardManager.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Fire-and-forget: the download id from enqueue is discarded, and nothing is queued while
     * offline. The directory is still created either way.
     */
    fun downloadFile(url: String, version: String) {
        val dir =
            File(Environment.getExternalStorageDirectory().path + "/DralarixApp/Dralarix/")
        if (!dir.exists()) {
            try {
                dir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else Log.e("Directory", "Exist")

        if (NetworkHelper.isOnline(DralarixApp.applicationContext)) {
            // The title is everything after the last '/', and the same value is used as the file
            // name at the destination.
            val title = url.substring(url.lastIndexOf('/') + 1)
            val systemService: Any =
                DralarixApp.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE)!!
            val downloadManager = systemService as DownloadManager
            val uri = Uri.parse(url)
            val request = DownloadManager.Request(uri)
            request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or
                        DownloadManager.Request.NETWORK_MOBILE
            )
            request.setAllowedOverRoaming(false)
            request.setTitle(title)
            val format = DralarixApp.applicationContext.resources
                .getString(R.string.new_version_notification_downloading)
            // The resource string must contain a placeholder that takes the version string.
            val description = format.format(version)
            request.setDescription(description)
            request.setVisibleInDownloadsUi(true)
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // On P and below the file goes to a public folder of its own. From Q on it goes under
            // Downloads/Dralarix.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                request.setDestinationInExternalPublicDir("/DralarixApp/Dralarix/", title)
            } else {
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "/Dralarix/$title"
                )
            }
            downloadManager.enqueue(request)
        }
    }

    /**
     * For example, 16dp at density 2.0 gives 32px.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    /**
     * Spaces are removed first. Each prefix is then checked in the listed order against the
     * already-updated string. For example, "+98 912" becomes "+98912", then "0912" once the "+98"
     * prefix matches.
     */
    fun normalizePhoneNumber(number: String): String {
        var number = number
        number = number.replace(" ", "", ignoreCase = false)
        arrayOf("98", "+98", "098", "0098")
            .toList()
            .forEach { item ->
                if (number.startsWith(item)) {
                    number = number.replaceFirst(item, "0")
                }
            }
        return number
    }

    @SuppressLint("LocaleFormatter")
    fun formatCount(count: Long): String {
        // Values below 1000, including negatives, are returned unscaled.
        if (count < 1000) return "" + count
        // exp is the power of 1000 that fits in count. For example, 2,500,000 gives log ratio
        // 2.13, so exp is 2, giving "2.5M". The decimal separator follows the default locale.
        val exp = (Math.log(count.toDouble()) / Math.log(1000.0)).toInt()
        val format = "%.1f%c".format(
            count / 1000.0.pow(exp.toDouble()),
            "kMGTPE"[exp - 1]
        )
        return format
    }

    /**
     * Falls back to fully transparent when the resource cannot be resolved, instead of throwing.
     */
    fun getColorSafe(context: Context, colorRes: Int): Int {
        return try {
            ContextCompat.getColor(context, colorRes)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }


    @SuppressLint("SimpleDateFormat")
    fun parseToMillis(formattedTime: String): Long? {
        // A 20-character string is taken to be the form without milliseconds. Any other length is
        // parsed with the three-digit millisecond pattern.
        val pattern = when (formattedTime.length) {
            20 -> "yyyy-MM-dd'T'HH:mm:ss'Z'"
            else -> "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        }
        val format = SimpleDateFormat(pattern)
        format.timeZone = TimeZone.getTimeZone("IRST")
        // Returns null instead of throwing when the text does not match the chosen pattern.
        return try {
            val parsed = format.parse(formattedTime) as Date
            parsed.time
        } catch (e: ParseException) {
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun parseDate(date: String): Date {
        val pattern = when (date.length) {
            20 -> "yyyy-MM-dd'T'HH:mm:ss'Z'"
            else -> "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        }
        val format = SimpleDateFormat(pattern)
        format.timeZone = TimeZone.getTimeZone("IRST")
        return format.parse(date) as Date
    }

    @SuppressLint("SimpleDateFormat", "DefaultLocale")
    fun toPersianDateTime(formattedTime: String): Pair<String, String>? {
        return try {
            val date = parseDate(formattedTime)
            val persianDate = PersianDate(date)
            val dateText = String.format(
                Locale.getDefault(), "%04d/%02d/%02d",
                persianDate.shYear,
                persianDate.shMonth,
                persianDate.shDay
            )
            val timeText = String.format(
                Locale.getDefault(),
                "%02d:%02d", persianDate.hour, persianDate.minute
            )
            Pair(dateText, timeText)
        } catch (e: java.lang.Exception) {
            logError("pars error : ${e.message}")
            e.printStackTrace()
            null
        }
    }

    @SuppressLint("SimpleDateFormat", "DefaultLocale")
    fun toPersianDateString(date: String?): String? {
        return try {
            // A null input returns null before any parsing.
            val parsedDate = parseDate(date ?: return null)
            val persianDate = PersianDate(parsedDate)
            // Produces the day name, a comma, the two-digit day, the month name and the four-digit
            // year.
            String.format(
                Locale.getDefault(), "%s، %02d %s %04d",
                persianDate.dayName(),
                persianDate.shDay,
                persianDate.monthName(),
                persianDate.shYear
            )
        } catch (e: java.lang.Exception) {
            logError("pars error : ${e.message}")
            e.printStackTrace()
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun nowIsoString(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        format.timeZone = TimeZone.getTimeZone("IRST")
        return format.format(Date())
    }

    fun currentTimeMillis(): Long {
        val date = Date()
        return date.time
    }

    @SuppressLint("SimpleDateFormat", "DefaultLocale")
    fun toPersianDayMonth(formattedTime: String): String? {
        return try {
            val date = parseDate(formattedTime)
            val persianDate = PersianDate(date)
            String.format(
                Locale.getDefault(), "%02d %s",
                persianDate.shDay,
                persianDate.monthName()
            )
        } catch (e: java.lang.Exception) {
            logError("pars error : ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Maps month numbers 1 to 12 to names. Anything outside that range throws
     * IllegalArgumentException.
     */
    fun persianMonthName(month: Int): String {
        return when (month) {
            1 -> "فروردین"
            2 -> "اردیبهشت"
            3 -> "خرداد"
            4 -> "تیر"
            5 -> "مرداد"
            6 -> "شهریور"
            7 -> "مهر"
            8 -> "آبان"
            9 -> "آذر"
            10 -> "دی"
            11 -> "بهمن"
            12 -> "اسفند"
            else -> throw IllegalArgumentException("ماه نامعتبر: $month")
        }
    }

    /**
     * Builds a "W,a:b" tag from the image's height and then its width. A null image or a missing
     * dimension gives "W,1:1".
     */
    fun imageSizeTag(image: Image?): String {
        if (image == null) return "W,1:1"
        val width = image.width
        val height = image.height

        return if (width != null && height != null) {
            String.format(Locale.ENGLISH, "W,%d:%d", height, width)
        } else {
            "W,1:1"
        }
    }

    /**
     * Only the date part is kept, so the time of day is ignored. Milliseconds are optional, as
     * in parseToMillis.
     */
    fun periodSince(date: String): Period? {
        return try {
            val postDate = LocalDate.parse(
                date,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]'Z'")
            )
            // Today is taken in the Asia/Tehran zone. Period.between is negative when the date is
            // in the future. This uses java.time, which is why timeAgoOnApi only calls it on API
            // 26 and above.
            val today = LocalDate.now(ZoneId.of("Asia/Tehran"))
            Period.between(postDate, today)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Evaluated once, when the object is initialised: from Q on the read permission is requested,
     * below it the write permission.
     */
    val storagePermission: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }


    @SuppressLint("StringFormatInvalid")
    fun timeAgo(createTime: Long): String {

        // values below 10^12 are taken as seconds
        val correctedTime = if (createTime < 1_000_000_000_000L) {
            createTime * 1000L
        } else {
            createTime
        }

        val now = DateTimeUtils.getCurrentTimeMillis()
        val diff = now - correctedTime

        return when {
            diff < 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.moments_ago)

            // The bounds are checked in ascending order: under 2 minutes, 50 minutes, 90 minutes,
            // 24 hours, 48 hours, 7 days, 14 days, 52 weeks, then 104 weeks. Years count as 364
            // days.
            diff < 60 * 2000L ->
                DralarixApp.applicationContext.getString(R.string.one_min_ago)

            diff < 50 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.some_min_ago).format(diff / (60 * 1000))

            diff < 90 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.one_hour_ago)

            diff < 24 * 60 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.some_hours_ago).format(diff / (60 * 60 * 1000))

            diff < 48 * 60 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.one_day_ago)

            diff < 7 * 24 * 60 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.some_days_ago).format(diff / (24 * 60 * 60 * 1000))

            diff < 14 * 24 * 60 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.one_week_ago)

            diff < 52 * 7 * 24 * 60 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.some_weeks_ago).format(diff / (7 * 24 * 60 * 60 * 1000))

            diff < 2 * 52 * 7 * 24 * 60 * 60 * 1000L ->
                DralarixApp.applicationContext.getString(R.string.one_year_ago)

            else ->
                DralarixApp.applicationContext.getString(R.string.some_years_ago).format(diff / (52 * 7 * 24 * 60 * 60 * 1000L))
        }
    }

    /**
     * Returns null when the string cannot be parsed, and otherwise the same label as timeAgo.
     */
    fun timeAgoFromString(time: String): String? {
        val millis = (parseToMillis(time) ?: return null)
        return timeAgo(millis)
    }

    @SuppressLint("DefaultLocale")
    fun timeAgoOnApi(time: String): String? {
        val millis = parseToMillis(time) ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val diff = periodSince(time) ?: return null
            // The checks use calendar dates only, so a post from late yesterday reads "one day
            // ago". Two or more days, or any months, show the Persian day and month. The same day,
            // or a future date, shows the clock time.
            when {
                diff.years > 0 -> {
                    DralarixApp.applicationContext.getString(R.string.some_years_ago).format(diff.years)
                }

                diff.months > 0 -> {
                    toPersianDayMonth(time)
                }

                diff.days > 0 -> {
                    if (diff.days == 1) {
                        DralarixApp.applicationContext.getString(R.string.one_day_ago)
                    } else {
                        toPersianDayMonth(time)
                    }
                }

                else -> {
                    toPersianDateTime(time)?.second
                }
            }
        } else {
            // Below Android O the millisecond-based labels of timeAgo are used instead.
            timeAgo(millis)
        }
    }

    /**
     * The value changes every millisecond, so two calls rarely return the same query fragment.
     */
    fun hashQuery() = "&hash=" + System.currentTimeMillis()

    /**
     * Compares everything after the last dot, case-sensitively. So "a.GIF", or "a.gif?x=1" with a
     * query, return false.
     */
    fun isGif(url: String?): Boolean {
        var subUrl: String? = null
        if (url != null && url.contains(".")) {
            subUrl = url.substring(url.lastIndexOf("."))
        }
        return ".gif" == subUrl
    }

    fun yearsAgo(): String {
        return DralarixApp.applicationContext.getString(R.string.years_ago)
    }

    fun applyNightModeSetting() {
        // 0 follows the system, 1 forces light and 2 forces dark. Any other stored value leaves
        // the current mode unchanged.
        when (AppSettings.instance.nightMode) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }
}
