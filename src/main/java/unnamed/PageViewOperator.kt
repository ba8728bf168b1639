package unnamed

/** The pager around a story screen: the next or the previous user's stories. */
interface PageViewOperator {
    fun nextPageView()
    fun backPageView()
}
