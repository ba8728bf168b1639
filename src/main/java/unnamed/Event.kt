package unnamed

/**
 * A value handed out through LiveData once: getContentIfNotHandled returns it the first time only.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun peekContent(): T = content

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
