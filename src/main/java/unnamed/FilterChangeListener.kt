package unnamed

import com.dralarix.android.ui.fragment.user.CollectionStreamFragment

/** The collection page's filter choice: its one filter, the collection, shows the collection again. */
class FilterChangeListener(private val fragment: CollectionStreamFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.arguments?.getString("collection_id")?.let { fragment.viewModel.loadCollection(it.toLong()) }
    }
}
