package unnamed

/** The newer screens' verbose log line: written through AppLogger's debug log. */
object AppLog {
    fun v(message: String) = AppLogger.logDebug(message)
}
