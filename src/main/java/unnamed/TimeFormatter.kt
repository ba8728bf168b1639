package unnamed

/** The time of a chat's last message as the list shows it (AppUtils' Persian date and time). */
object TimeFormatter {
    fun formatTime(time: String?): String? = time?.let { AppUtils.toPersianDateTime(it)?.second }
}
