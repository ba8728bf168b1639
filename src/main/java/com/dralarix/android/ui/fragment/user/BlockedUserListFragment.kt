/*
 * Shows the paged list of blocked users. The adapter is built lazily around a data source tied to
 * this fragment, and the list view is set up with a no-user empty text and no icon.
 * Pull-to-refresh reloads the adapter, and the view model's paging flow feeds submitData. Each
 * page event carries a user id, which is added to the adapter's userIds before every row is
 * redrawn.
 */
package com.dralarix.android.ui.fragment.user

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.dralarix.android.R
import com.dralarix.android.ui.view.DralarixListView

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BaseBindingFragment
import unnamed.BlockedUserAdapter
import unnamed.BlockedUserDataSource
import unnamed.EventObserver
import unnamed.FragmentListBinding
import unnamed.PostSettingsViewModel

class BlockedUserListFragment : BaseBindingFragment<FragmentListBinding, PostSettingsViewModel>() {

    override val layoutId: Int = R.layout.fragment_list
    override val viewModel: PostSettingsViewModel by viewModel()

    private val adapter: BlockedUserAdapter by lazy {
        BlockedUserAdapter(BlockedUserDataSource(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView: DralarixListView = binding.listView
        listView.setup(
            adapter,
            false,
            emptyText = getString(R.string.text_no_user),
            emptyIcon = null,
        )

        binding.listView.setOnRefresh {
            adapter.refresh()
        }

        // Runs in the view's lifecycle scope so the collecting stops with the view. collectLatest
        // cancels a pending submit when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingFlow.collectLatest {
                adapter.submitData(it)
            }
        }

        viewModel.pageEvents.observe(viewLifecycleOwner, EventObserver { id: Long ->
            adapter.userIds.add(id)
            // Changes to userIds aren't reported per item, so every row is bound again.
            adapter.notifyDataSetChanged()
        })
    }
}
