package unnamed

/** Posted (sticky) when the search tab's button is pressed again: the search page clears its text. */
class SearchButtonEvent
