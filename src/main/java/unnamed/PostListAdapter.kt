package unnamed

import androidx.fragment.app.Fragment

/** The older list screens' post source: the screen whose posts are listed. */
class PostDataSource(val fragment: Fragment)

/** The older list screens' post list over a data source, with or without its header and footer rows. */
class PostListAdapter(val dataSource: PostDataSource) {
    var showHeader = true
    var showFooter = true
}
