package unnamed

/** A search text for the categories page (posted sticky on EventBus). */
class CategorySearchEvent(val query: String)
