/*
 * Shows a paged list of users loaded from a URL passed in the "user_list_url" argument. The URL
 * picks the empty-state text for followers or following and is handed to the view model. The view
 * model's paging flow feeds the adapter for as long as the view lives. Pull-to-refresh reloads the
 * adapter, and followStatus events update a single user's follow state in place.
 */
package com.dralarix.android.ui.fragment.user

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.dralarix.android.R

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BaseBindingFragment
import unnamed.FragmentListBinding
import unnamed.UserItemClickListener
import unnamed.UserListPagingAdapter as UserListAdapter
import unnamed.UserListViewModel

class UserListFragment : BaseBindingFragment<FragmentListBinding, UserListViewModel>() {


    override val layoutId: Int = R.layout.fragment_list
    override val viewModel: UserListViewModel by viewModel()
    /**
     * Created lazily once per fragment instance with the header hidden, and reused if the view is
     * recreated.
     */
    private val listAdapter: UserListAdapter by lazy { UserListAdapter(UserItemClickListener(this@UserListFragment)).apply { showHeader = false } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val urlParam = arguments?.getString("user_list_url")

        var emptyTitle = getString(R.string.follower_empty_title)
        var emptyDes = getString(R.string.follower_empty_note)

        // Follower text is the default, so a URL matching neither word still gets it. "followers"
        // is checked first, so a URL containing both words uses the follower text.
        when {
            urlParam?.contains("followers") == true -> {
                emptyTitle = getString(R.string.follower_empty_title)
                emptyDes = getString(R.string.follower_empty_note)
            }
            urlParam?.contains("following") == true -> {
                emptyTitle = getString(R.string.following_empty_title)
                emptyDes = getString(R.string.following_empty_note)
            }
        }

        binding.listView.setup(
            adapter = listAdapter,
            showTopDivider = false,
            emptyText = emptyTitle + "\n" + emptyDes
        )
        binding.listView.setOnRefresh { listAdapter.refresh() }

        // The !! throws when the argument is missing, so the fragment has to be created with
        // "user_list_url".
        viewModel.urlParameter = urlParam!!

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData whenever a newer PagingData arrives.
            viewModel.postListFLow.collectLatest { listAdapter.submitData(it) }
        }

        viewModel.followStatus.observe(viewLifecycleOwner) { (userId, isFollowing) ->
            listAdapter.updateFollowStatus(userId, isFollowing)

        }
    }
}
