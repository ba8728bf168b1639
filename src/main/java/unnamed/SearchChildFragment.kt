package unnamed

/**
 * A page of the search screen (SearchFragment): loadContent is called when the page is shown.
 */
interface SearchChildFragment {
    fun loadContent()
}

/** The same page interface under the name ExploreFragment gives it. */
typealias SearchTab = SearchChildFragment

/** The same page interface under the name SearchUserFragment gives it. */
typealias TabContent = SearchChildFragment

/** The same page interface under the names HashTagsFragment and LatestAllPostFragment give it. */
typealias ChildFragmentNameHolder = SearchChildFragment
typealias PostStreamCallbacks = SearchChildFragment

/** The same page interface under the name ShopExploreFragment gives it. */
typealias SearchPage = SearchChildFragment
