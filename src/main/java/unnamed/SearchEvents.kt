package unnamed

/** The search tab was pressed again: the explore page clears its search. */
class SearchButtonPressedEvent

/** The search tab was pressed again: the explore page goes back to its first post. */
class ScrollToTopEvent

/** The search tab was pressed again: the hashtags page clears its keyword and shows the trends. */
class HashtagSearchEvent
