package unnamed

/**
 * The come_from value of links opened from the notification list.
 */
object ComeFromProvider {
    fun current() = "NOTIFICATIONS"
}
