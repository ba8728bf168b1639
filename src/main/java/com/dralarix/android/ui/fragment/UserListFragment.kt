/*
 * Shows a paged list of users for the URL in the "user_list_url" argument. The URL picks the
 * empty-state texts and goes to the view model, whose userList flow is submitted to the adapter.
 * getUserUpdates then changes single items in place.
 */
package com.dralarix.android.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dralarix.android.R
import com.dralarix.android.ui.view.DralarixListView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseListFragment
import unnamed.PostListAdapter
import unnamed.UserDataSource
import unnamed.UserListBinding
import unnamed.UserListViewModel

class UserListFragment : BaseListFragment<UserListBinding, UserListViewModel>() {

    private val listView get() = requireView().findViewById<DralarixListView>(R.id.listView)

    override val layout: Int = 2131558504

    private val viewModel: UserListViewModel by viewModel()
    override fun getViewModel(): UserListViewModel = viewModel

    private val adapter by lazy { PostListAdapter(UserDataSource(this)).apply { showHeader = false } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val url = arguments?.getString("user_list_url")

        // These defaults are used when the URL contains neither "followers" nor "following".
        var title = getString(R.string.follower_empty_title)
        var errorText = getString(R.string.following_empty_note)

        if (url != null && url.contains("followers")) {
            title = getString(R.string.follower_empty_title)
            errorText = getString(R.string.follower_empty_note)
        } else if (url != null && url.contains("following")) {
            title = getString(R.string.following_empty_title)
            errorText = getString(R.string.following_empty_note)
        }

        listView.setup(
            itemAdapter = adapter,
            horizontal = false,
            error = title,
            info = errorText
        )
        listView.setOnRefresh { adapter.refresh() }

        // The "user_list_url" argument is required, and the !! throws if it is missing. The URL is
        // set before the list is collected.
        viewModel.url = url!!
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished submitData whenever a newer PagingData arrives.
            viewModel.userList.collectLatest { adapter.submitData(it) }
        }

        // Each (id, userId) pair updates one matching item in the adapter without reloading the
        // list.
        viewModel.getUserUpdates().observe(
            viewLifecycleOwner
        ) { (id, userId) ->
            adapter.updateItem(id, userId)
        }
    }
}
