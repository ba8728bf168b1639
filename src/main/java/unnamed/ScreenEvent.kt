package unnamed

/** What the text page's state asks the page to do; NavigationEventHandler carries it out. */
sealed class ScreenEvent

object IgnoredEvent : ScreenEvent()

object SubmitEvent : ScreenEvent()

object BackEvent : ScreenEvent()

class NavigateEvent(@JvmField val target: ShareTarget) : ScreenEvent()
