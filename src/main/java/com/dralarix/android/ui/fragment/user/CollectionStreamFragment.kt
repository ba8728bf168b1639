/*
 * Lists the streams of one collection and offers a filter dialog from the options menu. The
 * collection comes from a collection_id argument, loaded through the view model, or else from a
 * collection argument holding JSON that Gson parses and posts. Either way, CollectionObserver
 * reacts to the view model's collection LiveData. The filter dialog is created lazily on first use
 * with a single collection option, and the adapter field is cleared when the view is destroyed.
 */
package com.dralarix.android.ui.fragment.user

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.google.gson.Gson

import com.dralarix.android.R
import com.dralarix.database.model.collection.Collection

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.AppLog
import unnamed.BaseListFragment
import unnamed.CollectionObserver
import unnamed.CollectionStreamAdapter
import unnamed.CollectionStreamViewModel
import unnamed.FilterChangeListener
import unnamed.FilterDialog
import unnamed.FragmentListBinding

class CollectionStreamFragment : BaseListFragment<FragmentListBinding, CollectionStreamViewModel>() {

    override val layoutId: Int = R.layout.fragment_list
    override val contentViewId: Int = R.id.rv
    override val viewModel: CollectionStreamViewModel by viewModel()
    var collectionKey: String? = null
    var adapter: CollectionStreamAdapter? = null

    val filterDialog by lazy {
        FilterDialog(
            requireContext(),
            listOf(getString(R.string.collection)),
            onChangeListener = FilterChangeListener(this),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toLong throws NumberFormatException if the argument is there but not a number.
        val collectionId = arguments?.getString("collection_id")?.toLong()

        if (collectionId != null) {
            AppLog.v("collectionId: $collectionId")
            viewModel.loadCollection(collectionId)
        } else {
            val collectionStr = arguments?.getString("collection")
            // With neither argument present, fromJson gets null and returns null, so null is
            // posted.
            val collection = Gson().fromJson(collectionStr, Collection::class.java)
            viewModel.collection.postValue(collection)
        }

        // Observing after postValue still works, since LiveData delivers the latest value once the
        // observer is active.
        viewModel.collection.observe(viewLifecycleOwner, CollectionObserver(this))
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.stream_option_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filter) {
            // Dismissing first means a repeated tap shows the dialog afresh.
            if (filterDialog.isShowing) {
                filterDialog.dismiss()
            }
            filterDialog.show()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        // Dropping the reference stops the fragment from keeping the adapter while it has no view.
        adapter = null
        super.onDestroyView()
    }

    companion object {
        const val defaultFlag: Int = 0
    }
}
