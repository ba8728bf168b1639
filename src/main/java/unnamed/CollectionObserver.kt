package unnamed

import androidx.lifecycle.Observer
import com.dralarix.android.ui.fragment.user.CollectionStreamFragment
import com.dralarix.database.model.collection.Collection

/** Shows a loaded collection on its page: its title and its posts. */
class CollectionObserver(private val fragment: CollectionStreamFragment) : Observer<Collection?> {

    override fun onChanged(value: Collection?) {
        val collection = value ?: return
        fragment.activity?.title = collection.title
        fragment.adapter = CollectionStreamAdapter(collection.latest)
        fragment.binding.listView.setup(fragment.adapter!!, showTopDivider = false)
    }
}
